/*
 * Finds theme apps by asking the package manager for activities that answer the chosen actions. It
 * then shows their labels in a dialog and passes the tapped package to a listener. setType must
 * run first: until then the action list is empty, and only the no-icon-pack toast appears.
 */
package com.s8.launcher.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.LinkedHashMap;

/**
 * The installed theme apps of one type: a dialog lists them and hands the chosen package on.
 */
public class ITheme {
    /** The actions by which launchers find icon packs. */
    private static final String[] ICON_PACK_ACTIONS = {"org.adw.launcher.THEMES",
            "com.gau.go.launcherex.theme", "com.novalauncher.THEME", "com.anddoes.launcher.THEME"};
    private String[] mActions = new String[0];

    public interface OnThemeSelectedListener {
        void onThemeSelected(String packageName);
    }

    /** Lists icon packs: apps with an activity for one of the icon-pack actions. */
    public void setType() {
        mActions = ICON_PACK_ACTIONS;
    }

    /** Shows the installed themes by name; a tap closes the list and names the package. */
    public void showLauncherListTheme(Activity activity, OnThemeSelectedListener listener) {
        PackageManager pm = activity.getPackageManager();
        // Keyed by package in insertion order. An app that answers several actions shows once and
        // keeps its first place, and keys and labels come out in the same order for ITheme$1.
        LinkedHashMap<String, CharSequence> themes = new LinkedHashMap<String, CharSequence>();
        for (String action : mActions) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                themes.put(info.activityInfo.packageName, info.activityInfo.applicationInfo.loadLabel(pm));
            }
        }
        // With no match the user gets a short toast instead of an empty dialog.
        if (themes.isEmpty()) {
            Toast.makeText(activity, R.string.no_icon_pack, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] packages = themes.keySet().toArray(new String[0]);
        new AlertDialog.Builder(activity).setTitle(R.string.edit_app_icon_pack)
                .setItems(themes.values().toArray(new CharSequence[0]), new ITheme$1(packages, listener))
                .show();
    }
}
