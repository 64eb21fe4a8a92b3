/*
 * Keeps the launcher actions as three arrays matched by index and offers them in a dialog.
 * showKKAction lists the titles, and its click listener reads the same index from all three arrays
 * to build the shortcut. The file also reads the status bar height from the platform's resources.
 */
package com.s8.launcher.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.s8.launcher.Launcher;
import com.s8.launcher.Workspace;
import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

public final class GestureActionUtil {
    /** The launcher actions that can be put on the home screen: their tool names, titles and icons. */
    public static final String[] ACTIONS = {"battery", "hide_app", "apps_manager", "usage_data", "t9_search",
            "launcher_edit_mode", "gestures", "setting_switch", "desktop_lock_switch", "feedback",
            "desktop_eye_protection", "quick_setting"};
    public static final int[] ACTION_TITLES = {R.string.battery, R.string.menu_hide_app, R.string.menu_appsmanager,
            R.string.switch_apnswitch, R.string.t9_search, R.string.shortcut_edit_mode, R.string.setting_guesture_and_buttons,
            R.string.launcher_switch, R.string.setting_desktop_lock, R.string.feedback, R.string.eye_protection_mode,
            R.string.setting_quick_setting};
    static final int[] ACTION_ICONS = {R.drawable.ic_battery_icon, R.drawable.ic_hide_app, R.drawable.ic_tool_box_app_manage,
            R.drawable.ic_tool_box_data_usage, R.drawable.tnine_search, R.drawable.ic_edit_mode, R.drawable.ic_gestures,
            R.drawable.ic_switch, R.drawable.desktop_unlock, R.drawable.ic_feedback, R.drawable.ic_eye_protection,
            R.drawable.ic_tool_box_quick_setting};

    private GestureActionUtil() {
    }

    /** The system status bar's height in pixels, or 0 where the platform names none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name in the android package because the public R class has no such
        // dimension; getIdentifier gives 0 for a missing name.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Lists the launcher actions; the one picked becomes a shortcut in the first free cell of the page in view. */
    public static void showKKAction(Launcher launcher, Workspace workspace) {
        String[] titles = new String[ACTIONS.length];
        for (int i = 0; i < titles.length; i++) {
            // Titles are built in ACTIONS order, so a row's position is also its index in the
            // other arrays.
            titles[i] = launcher.getString(ACTION_TITLES[i]);
        }
        ListView list = new ListView(launcher);
        list.setAdapter(new ArrayAdapter<String>(launcher, android.R.layout.simple_list_item_1, titles));
        // The listener needs the dialog in order to dismiss it, so the dialog is built before the
        // listener is set.
        MaterialDialog dialog = new MaterialDialog(launcher).setTitle(R.string.action_text).setContentView(list);
        list.setOnItemClickListener(new GestureActionUtil$KKActionClickListener(launcher, workspace, dialog));
        dialog.show();
    }
}
