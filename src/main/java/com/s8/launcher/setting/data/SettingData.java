package com.s8.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the default shared preferences. List settings are stored as
 * strings, as a ListPreference writes them, and read back as numbers.
 */
public final class SettingData {

    private SettingData() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static int getListInt(Context context, String key, String defValue) {
        return Integer.parseInt(prefs(context).getString(key, defValue));
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getDesktopGridRow(Context context) {
        return prefs(context).getInt("pref_desktop_grid_row", 5);
    }

    public static int getDesktopGridColumn(Context context) {
        return prefs(context).getInt("pref_desktop_grid_column", 4);
    }

    public static float getDesktopTextSize(Context context) {
        return prefs(context).getFloat("pref_desktop_text_size", 1.0f);
    }

    public static int getDesktopHorizontalMargin(Context context) {
        return getListInt(context, "pref_desktop_horizontal_margin", "1");
    }

    public static int getDesktopVerticalMargin(Context context) {
        return getListInt(context, "pref_desktop_vertical_margin", "1");
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return prefs(context).getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    public static boolean getDesktopHideDesktopIndicator(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_indicator", false);
    }

    public static boolean getShowSearchBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_show_search_bar", false);
    }

    public static int getSearchBarBg(Context context) {
        return getListInt(context, "pref_search_bar_bg", "0");
    }

    public static boolean getDockEnableDock(Context context) {
        return prefs(context).getBoolean("pref_dock_enable_dock", true);
    }

    public static int getDockIconNum(Context context) {
        return prefs(context).getInt("pref_dock_icon_num", 5);
    }

    public static float getDockIconSize(Context context) {
        return prefs(context).getFloat("pref_dock_icon_size", 1.0f);
    }

    public static int getDockHeight(Context context) {
        return getListInt(context, "pref_dock_height", "1");
    }

    public static boolean getShowDockAppLabel(Context context) {
        return prefs(context).getBoolean("pref_dock_show_app_label", false);
    }

    public static int getDockWidthMargin(Context context) {
        return getListInt(context, "pref_dock_width_margin", "2");
    }

    public static void setDockWidthMargin(Context context, String margin) {
        putString(context, "pref_dock_width_margin", margin);
    }

    /** -1 until a default is seeded. */
    public static int getDockWidthMarginDefault(Context context) {
        return getListInt(context, "pref_dock_width_margin_default", "-1");
    }

    public static void setDockWidthMarginDefault(Context context, String margin) {
        putString(context, "pref_dock_width_margin_default", margin);
    }

    public static void setSideBarHotseatHeight(Context context, int height) {
        prefs(context).edit().putInt("pref_side_bar_hotseat_height", height).commit();
    }

    public static float getDrawerTextSize(Context context) {
        return prefs(context).getFloat("pref_drawer_text_size", 1.0f);
    }

    /** 0 while no default is stored for the key. */
    public static int getDrawerDefaultSize(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setDrawerDefaultSize(Context context, String key, int size) {
        prefs(context).edit().putInt(key, size).commit();
    }

    public static float getFolderTextSize(Context context) {
        return prefs(context).getFloat("pref_folder_text_size", 1.0f);
    }

    public static float getFolderIconScale(Context context) {
        return prefs(context).getFloat("pref_folder_icon_scale", 1.0f);
    }

    public static int getFolderPreviewBackground(Context context) {
        return getListInt(context, "pref_folder_preview_background", "0");
    }

    public static int getFolderPreviewStyle(Context context) {
        return getListInt(context, "pref_folder_preview_style", "0");
    }
}
