/*
 * Wraps every launcher setting as a static getter or setter over the app's default
 * SharedPreferences, each tied to one key and a default returned while the key is unset. Numbers
 * edited through list preferences are stored as strings and parsed by getListInt, so their setters
 * must write strings as well. The other values use typed getInt, getFloat, getBoolean or getLong,
 * and reading a key with a different stored type throws ClassCastException. Lists such as the game
 * boost folders or drawer folders are kept as one string with ';' or newline separators and grow
 * by appending. Writes use commit, so they are saved when the call returns.
 */
package com.s8.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.s8.launcher.setting.SearchDrawable;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The launcher's settings, kept in the default shared preferences. List settings are stored as
 * strings, as a ListPreference writes them, and read back as numbers.
 */
public final class SettingData {

    /**
     * Static helpers only; no instance is ever made.
     */
    private SettingData() {
    }

    /**
     * Looked up on every call; the framework returns the same object for the same file, so this
     * class keeps no state of its own.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static int getListInt(Context context, String key, String defValue) {
        // Integer.parseInt throws NumberFormatException if the stored string is not a number. For
        // example, "2" gives 2 and the default "-1" gives -1.
        return Integer.parseInt(prefs(context).getString(key, defValue));
    }

    private static void putString(Context context, String key, String value) {
        // Shared by the string setters; commit blocks until the value is written, and its result
        // is dropped.
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getDesktopGridRow(Context context) {
        // The home grid defaults to 5 rows by 4 columns; both are plain ints, not list strings.
        return prefs(context).getInt("pref_desktop_grid_row", 5);
    }

    public static int getDesktopGridColumn(Context context) {
        return prefs(context).getInt("pref_desktop_grid_column", 4);
    }

    public static float getDesktopTextSize(Context context) {
        return prefs(context).getFloat("pref_desktop_text_size", 1.0f);
    }

    public static int getDesktopHorizontalMargin(Context context) {
        // A list setting, so the stored value is a string such as "1" and the default is parsed
        // the same way.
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

    public static boolean getDesktopHideIconLabel(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_icon_label", false);
    }

    /** Notification badges on the home screen's icons (MyAccessibilityService counts them). */
    public static boolean getDesktopShowNotification(Context context) {
        return prefs(context).getBoolean("pref_desktop_show_notification", false);
    }

    public static float getDesktopIconScale(Context context) {
        return prefs(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return prefs(context).getInt("pref_desktop_icon_label_color", 0xffffffff);
    }

    public static boolean getShowSearchBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_show_search_bar", false);
    }

    public static int getSearchBarBg(Context context) {
        return getListInt(context, "pref_search_bar_bg", "0");
    }

    /** The search bar's shape (SearchDrawable's 0-5), stored as a list setting. */
    public static void setSearchBarBg(Context context, int shape) {
        // Written as a string because getSearchBarBg reads it through getListInt; storing an int
        // here would make that read throw.
        putString(context, "pref_search_bar_bg", String.valueOf(shape));
    }

    public static int getSearchBarColor(Context context) {
        return prefs(context).getInt("pref_search_bar_color", SearchDrawable.DEFAULT_COLOR);
    }

    public static void setSearchBarColor(Context context, int color) {
        prefs(context).edit().putInt("pref_search_bar_color", color).commit();
    }

    /** The search bar's logo, 0-6 (R.array.pref_search_logo). */
    public static int getSearchBarLogo(Context context) {
        // Stored as a plain int, unlike the bar's shape, so the two are read differently.
        return prefs(context).getInt("pref_search_bar_logo", 0);
    }

    public static void setSearchBarLogo(Context context, int logo) {
        prefs(context).edit().putInt("pref_search_bar_logo", logo).commit();
    }

    public static boolean getDockEnableDock(Context context) {
        return prefs(context).getBoolean("pref_dock_enable_dock", true);
    }

    public static int getDockIconNum(Context context) {
        return prefs(context).getInt("pref_dock_icon_num", 5);
    }

    /** The dock's cell count; the dock has one screen (screenId 0), whose count DeviceProfile reads. */
    public static void setDockIconNum(Context context, long screenId, int num) {
        prefs(context).edit().putInt("pref_dock_icon_num", num).commit();
    }

    /** The launcher action (a tool name) that a swipe up or down on the item runs, or null. */
    public static String getItemGesture(Context context, long itemId, boolean up) {
        // The key is built per item and direction: item 42 swiped up reads
        // "pref_item_gesture_42_up", so up and down are kept separately.
        return prefs(context).getString("pref_item_gesture_" + itemId + (up ? "_up" : "_down"), null);
    }

    public static void setItemGesture(Context context, long itemId, boolean up, String tool) {
        // Putting a null tool counts as removing the key in SharedPreferences, so getItemGesture
        // returns null again afterwards.
        putString(context, "pref_item_gesture_" + itemId + (up ? "_up" : "_down"), tool);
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
        // Takes the string form because getDockWidthMargin parses it with getListInt.
        putString(context, "pref_dock_width_margin", margin);
    }

    /** -1 until a default is seeded. */
    public static int getDockWidthMarginDefault(Context context) {
        // The "-1" default parses to -1, which stays apart from any real margin value.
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
        // The caller supplies the full key; getDrawerGridSize asks here with its own key plus
        // "pref_default_size".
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

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    /** Whether night mode also darkens the drawer and its settings. */
    public static boolean getNightModeDrawer(Context context) {
        return prefs(context).getBoolean("pref_night_mode_drawer", false);
    }

    /** The hidden apps' packages, each followed by ';'. */
    public static String getHideAppsPkg(Context context) {
        return prefs(context).getString("pref_hide_apps", "");
    }

    public static void setHideAppsPkg(Context context, String packages) {
        putString(context, "pref_hide_apps", packages);
    }

    public static boolean getDrawerHideAppsIsShowing(Context context) {
        return prefs(context).getBoolean("pref_drawer_hide_apps_showing", false);
    }

    public static void setDrawerHideAppsIsShowing(Context context, boolean showing) {
        prefs(context).edit().putBoolean("pref_drawer_hide_apps_showing", showing).commit();
    }

    /** Components hidden in guest mode, as AppUtil.getComponentNameList reads them. */
    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return prefs(context).getString("pref_common_hidden_apps_for_guest_mode", "");
    }

    /** The private folder's components, as AppUtil.getComponentNameList reads them. */
    public static String getCommonPrivateFolderApps(Context context) {
        return prefs(context).getString("pref_common_private_folder_apps", "");
    }

    public static void setCommonPrivateFolderApps(Context context, String components) {
        putString(context, "pref_common_private_folder_apps", components);
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return prefs(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    /** The unlock pattern: the dots' numbers 1-9 in the order they are touched, or "" for none. */
    public static String getCommonChangeUnlockPattern(Context context) {
        return prefs(context).getString("pref_common_change_unlock_pattern", "");
    }

    /** Tells the drawer that its folders changed. */
    public static void setDrawerFolderChange(Context context) {
        // Only ever writes true; no method here sets it back to false.
        prefs(context).edit().putBoolean("pref_drawer_folder_change", true).commit();
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        putString(context, "pref_drawer_transition_animation", animation);
    }

    public static float getDrawerIconScale(Context context) {
        return prefs(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        prefs(context).edit().putFloat("pref_drawer_icon_scale", scale).commit();
    }

    public static void setDrawerTextSize(Context context, float size) {
        prefs(context).edit().putFloat("pref_drawer_text_size", size).commit();
    }

    public static String getDrawerBgColorStyle(Context context) {
        // The default "Light" matches the first branch of getDrawerBgColor, so an unset drawer is
        // white.
        return prefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    public static int getDrawerCustomBgColor(Context context) {
        return prefs(context).getInt("pref_drawer_custom_bg_color", 0xffffffff);
    }

    public static int getDrawerBgColor(Context context) {
        return getDrawerBgColor(context, getDrawerBgColorStyle(context));
    }

    /** The drawer colour of a background style: white for Light, the chosen colour for Custom, else dimmed black. */
    public static int getDrawerBgColor(Context context, String style) {
        // The constant comes first in each comparison, so any unknown style, null included, falls
        // through to the dimmed colour without an exception.
        if ("Light".equals(style)) {
            return 0xffffffff;
        }
        return "Custom".equals(style) ? getDrawerCustomBgColor(context) : 0x60000000;
    }

    /** The drawer labels' colour chosen in the drawer settings, else fallback. */
    public static int getDrawerIconLabelColor(Context context, int fallback) {
        return prefs(context).getInt("pref_drawer_icon_label_color", fallback);
    }

    /** How the drawer's pages move while they scroll: "Standard", "Zoom" or "Cube". */
    public static String getDrawerTransitionEffect(Context context) {
        return prefs(context).getString("pref_drawer_transition_effect", "Standard");
    }

    public static String getDrawerOrientation(Context context) {
        return prefs(context).getString("pref_drawer_slide_orientation", "horizontal");
    }

    public static boolean getIsVerticalOrientation(Context context) {
        // Any stored value other than "vertical" counts as horizontal.
        return "vertical".equals(getDrawerOrientation(context));
    }

    /** The drawer grid sizes that the settings chose; keys such as "pref_drawer_grid_row_size". */
    public static int getDrawerGridSize(Context context, String key) {
        // Falls back to the default stored under the key with "pref_default_size" appended, then
        // to 0. For example, an unset "pref_drawer_grid_row_size" reads
        // "pref_drawer_grid_row_sizepref_default_size".
        return prefs(context).getInt(key, getDrawerDefaultSize(context, key + "pref_default_size"));
    }

    public static void setDrawerGridSize(Context context, String key, int size) {
        prefs(context).edit().putInt(key, size).commit();
    }

    /** The drawer's sort order: 0 by name, 1 newest first, 2 oldest first, 4 most used, 5 as edited. */
    public static int getAppsSort(Context context) {
        // A list setting: the number is stored as a string and parsed here.
        return getListInt(context, "pref_apps_sort", "0");
    }

    /** "New apps in second place": the newest install follows the first of the sorted apps. */
    public static boolean getAppsSortNewSecond(Context context) {
        return prefs(context).getBoolean("pref_apps_sort_new_second", false);
    }

    /** The icon theme: a theme app's package, or one of the launcher's own theme names. */
    public static String getThemePackageName(Context context) {
        return prefs(context).getString("pref_theme_package_name", "com.s8.launcher");
    }

    public static void setThemePackageName(Context context, String packageName) {
        putString(context, "pref_theme_package_name", packageName);
    }

    public static void setThemeAppName(Context context, String name) {
        putString(context, "pref_theme_app_name", name);
    }

    /** The accent colour that the colour theme draws the icons in (ThemeColorSetter). */
    public static int getThemeColor(Context context) {
        // Falls back to the app's accent colour resource, read again on each call while no colour
        // is stored.
        return prefs(context).getInt("pref_theme_color", context.getResources().getColor(R.color.colorAccent));
    }

    /** Whether a swipe past the last home-screen page goes on to the first, and back. */
    public static boolean getDesktopEnableInfiniteScrolling(Context context) {
        return prefs(context).getBoolean("pref_destop_enable_infinite_scrolling", false);
    }

    /** The WhatsApp widget whose unread count is shown, or -1. */
    public static int getWhatsAppWidgetId(Context context) {
        return prefs(context).getInt("pref_whatsapp_widget_id", -1);
    }

    public static void setWhatsAppWidgetId(Context context, int appWidgetId) {
        prefs(context).edit().putInt("pref_whatsapp_widget_id", appWidgetId).commit();
    }

    public static void setFolderPreviewBackground(Context context, String background) {
        putString(context, "pref_folder_preview_background", background);
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        putString(context, "pref_drawer_slide_orientation", orientation);
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        putString(context, "pref_drawer_bg_color_style", style);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        prefs(context).edit().putFloat("pref_desktop_icon_scale", scale).commit();
    }

    public static void setDockIconSize(Context context, float size) {
        prefs(context).edit().putFloat("pref_dock_icon_size", size).commit();
    }

    public static void setAppsSort(Context context, int sort) {
        // Written as a string so getAppsSort can parse it as a list setting.
        putString(context, "pref_apps_sort", String.valueOf(sort));
    }

    /** The drawer's opening animation: "Zoom", "SlideUp" or "Circle". */
    public static String getDrawerTransitionAnimation(Context context) {
        return prefs(context).getString("pref_drawer_transition_animation", "Zoom");
    }

    public static boolean getIsDrawerHideMenu(Context context) {
        return prefs(context).getBoolean("pref_drawer_hide_menu", false);
    }

    public static boolean getDrawerEnableQuickAZBar(Context context) {
        return prefs(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
    }

    /** Turns the quick A-Z bar on while the user has made no choice; a stored choice stands. */
    public static void setDrawerEnableQuickAZBar(Context context) {
        // contains() tells "never set" apart from a stored false, which the getter cannot do
        // because it defaults to true.
        if (!prefs(context).contains("pref_drawer_enable_quick_A_Z_bar")) {
            prefs(context).edit().putBoolean("pref_drawer_enable_quick_A_Z_bar", true).commit();
        }
    }

    public static boolean getDrawerEnableAppSuggestions(Context context) {
        return prefs(context).getBoolean("pref_drawer_enable_app_suggestions", false);
    }

    /** The drawer's folders, one a line, each as AppUtil.getComponentNameList reads it. */
    public static String getDrawerFolders(Context context) {
        return prefs(context).getString("pref_drawer_folder_apps", "");
    }

    public static void addDrawerFolder(Context context, String components) {
        // Appends the folder as a new line at the end; an empty value plus X becomes X followed by
        // "\n". Nothing stops the same folder from being added twice.
        putString(context, "pref_drawer_folder_apps", getDrawerFolders(context) + components + "\n");
    }

    /** The order arranged in the drawer's edit mode: components, each followed by ';'. */
    public static String getDrawerEditOrder(Context context) {
        return prefs(context).getString("pref_drawer_edit_order", "");
    }

    public static void setDrawerEditOrder(Context context, String components) {
        putString(context, "pref_drawer_edit_order", components);
    }

    public static boolean getLoadingTermsShown(Context context) {
        return prefs(context).getBoolean("pref_loading_terms_shown", false);
    }

    public static void setLoadingTermsShown(Context context) {
        // Only ever writes true; no method here resets the flag.
        prefs(context).edit().putBoolean("pref_loading_terms_shown", true).commit();
    }

    /** Whether the sidebar is shown over other apps. */
    public static boolean getDesktopEnableSideBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_side_bar", true);
    }

    /**
     * The notification toolbar's tools in slot order, each followed by ';': built-in tools by
     * their NotificationToolbarMoreActivity name, apps as flattened components. With none there is
     * no toolbar.
     */
    public static String getNotificationToolbarMore(Context context) {
        // The default holds five tools, so the toolbar appears until they are all removed.
        return prefs(context).getString("pref_notification_toolbar_more", "wifi;data;torch;boost;all_apps;");
    }

    public static void setNotificationToolbarMore(Context context, String tools) {
        putString(context, "pref_notification_toolbar_more", tools);
    }

    /** The look of desktop edit mode, a list setting. */
    public static int getDesktopEditmodeStyle(Context context) {
        return getListInt(context, "pref_desktop_editmode_style", "0");
    }

    public static boolean getCommonEnablePrivateFolder(Context context) {
        return prefs(context).getBoolean("pref_common_enable_private_folder", true);
    }

    /** The ids of the game boost folders, kept as "id;id;". */
    public static long[] getFolderGameBoostKeyLong(Context context) {
        String ids = prefs(context).getString("pref_folder_game_boost_key", "");
        // Empty input is checked first because "".split(";") returns one empty element, which
        // Long.parseLong would reject. A trailing ';' adds nothing because split drops trailing
        // empty strings, so "12;34;" gives [12, 34].
        String[] parts = ids.isEmpty() ? new String[0] : ids.split(";");
        long[] result = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A part that is not a number throws NumberFormatException, and the whole read fails.
            result[i] = Long.parseLong(parts[i]);
        }
        return result;
    }

    public static void addFolderGameBoostKey(Context context, long folderId) {
        // Reads the current list and appends the id with its ';'; an id already in the list is
        // added again.
        putString(context, "pref_folder_game_boost_key", prefs(context).getString("pref_folder_game_boost_key", "") + folderId + ";");
    }

    /** The id of the most-used folder that edit mode made, -1 for none. */
    public static long getFolderMostUseId(Context context) {
        // Stored as a long, so only putLong, as in the setter, keeps this read from throwing.
        return prefs(context).getLong("pref_folder_most_use_id", -1);
    }

    public static void setFolderMostUseId(Context context, long folderId) {
        // Written with putLong to match getFolderMostUseId.
        prefs(context).edit().putLong("pref_folder_most_use_id", folderId).commit();
    }

    /** The colour chosen as wallpaper in edit mode, 0 while none was. */
    public static int getDesktopKKColorWallpaper(Context context) {
        return prefs(context).getInt("pref_desktop_kk_color_wallpaper", 0xff000000);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        prefs(context).edit().putInt("pref_desktop_kk_color_wallpaper", color).commit();
    }
}
