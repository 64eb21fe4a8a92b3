/*
 * Static helpers that keep no state: checks for the paid key app and the prime prompt built on
 * them, a text form for lists of components, shortcuts to the launcher's tools, lookups of games
 * and launchable activities, and system switches for mobile data and live wallpaper. Each helper
 * asks the package manager or the system anew.
 */
package com.s8.launcher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.s8.launcher.LauncherApplication;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.List;

public final class AppUtil {
    /** The action of the launcher's own shortcuts (toolbox and launcher actions); EXTRA_TOOL names the tool. */
    public static final String ACTION_TOOL = "com.s8.launcher.action.TOOL";
    public static final String EXTRA_TOOL = "tool";

    private AppUtil() {
    }

    /** Whether the paid key app is installed and holds the key permission. */
    public static boolean isInstallPaidApk(Context context, String keyPackage, String keyPermission) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which ends the check with false before the permission is looked at.
            pm.getPackageInfo(keyPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // checkPermission asks whether the key package itself was granted the permission, so the
        // key app must both be installed and hold it.
        return pm.checkPermission(keyPermission, keyPackage) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPrimeUser(Context context) {
        return isInstallPaidApk(context, "com.launcher.primekey", "com.launcher.PREMIUN_KEY");
    }

    /**
     * Shows a user without prime that the feature is a prime one. True when the prompt was shown,
     * so the feature stays closed.
     */
    public static boolean showPremiumDialog(Context context, String feature) {
        if (isPrimeUser(context)) {
            return false;
        }
        new MaterialDialog(context).setTitle(R.string.prime_feature_title).setMessage(R.string.prime_feature_message)
                .setPositiveButton(R.string.ok, null).show();
        return true;
    }

    /** Reads components written as "package/class;" one after another; empty entries are skipped. */
    public static ArrayList<ComponentName> getComponentNameList(String components) {
        ArrayList<ComponentName> list = new ArrayList<ComponentName>();
        if (components != null) {
            // split drops trailing empty strings, so the final ';' adds no entry, and a piece that
            // unflattenFromString cannot read gives null and is skipped. For example,
            // "a/.B;c/d.E;" gives a/a.B and c/d.E.
            for (String name : components.split(";")) {
                ComponentName component = ComponentName.unflattenFromString(name);
                if (component != null) {
                    list.add(component);
                }
            }
        }
        return list;
    }

    /** Writes components as getComponentNameList reads them. */
    public static String getComponentNameString(List<ComponentName> components) {
        StringBuilder sb = new StringBuilder();
        for (ComponentName component : components) {
            // Each entry ends with ';', so an empty list gives "", which getComponentNameList
            // reads back as an empty list.
            sb.append(component.flattenToString()).append(';');
        }
        return sb.toString();
    }

    /** Switches mobile data through ConnectivityManager's hidden setter; where it is refused, nothing changes. */
    public static void setMobileConnected(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // getMethod throws NoSuchMethodException where the platform lacks the setter; that
            // exception and any from the call are only logged.
            manager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(manager, connected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A shortcut to the launcher's own tool of that name, such as "t9_search". */
    public static Intent getIntentURI(String packageName, String tool) {
        // setPackage limits the intent to the launcher's own package, so no other app that answers
        // ACTION_TOOL receives it.
        return new Intent(ACTION_TOOL).setPackage(packageName).putExtra(EXTRA_TOOL, tool);
    }

    /** The installed packages that the system counts as games. */
    public static List<String> getGamePkgNameList() {
        ArrayList<String> games = new ArrayList<String>();
        // Every installed application is read with flags 0, and an app that sets no category never
        // matches CATEGORY_GAME.
        for (ApplicationInfo info : LauncherApplication.getContext().getPackageManager().getInstalledApplications(0)) {
            if (info.category == ApplicationInfo.CATEGORY_GAME) {
                games.add(info.packageName);
            }
        }
        return games;
    }

    /**
     * The launchable activities of the packages, leaving out the components in blackList; with
     * onePerPackage only a package's first.
     */
    public static ArrayList<ComponentName> getLauncherComponentList(Context context, List packages, ArrayList blackList,
            boolean onePerPackage) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        ArrayList<String> seen = new ArrayList<String>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities in the launcher category are queried, so a package without one adds
        // nothing. With onePerPackage, the kept component is whichever the package manager lists
        // first.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // Raw lists compared by equals: packages must hold package-name strings, and blackList
            // must hold ComponentName objects. seen records each package when its first component
            // is kept.
            if (packages.contains(component.getPackageName()) && !blackList.contains(component)
                    && !(onePerPackage && seen.contains(component.getPackageName()))) {
                components.add(component);
                seen.add(component.getPackageName());
            }
        }
        return components;
    }

    /** Offers the live wallpaper to the user; where the system has no such screen, its list of live wallpapers. */
    public static void startLiveWallpaper(Context context, Class service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        try {
            // Only ActivityNotFoundException is caught. The chooser lists every live wallpaper,
            // not only this service.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }
}
