package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The strings of the sidebar's screens, under the names this package uses.
 */
public final class StringRes {
    public static final int sidebarSettingsTitle = R.string.sidebarSettingsTitle;
    public static final int backgroundStyleFirst = R.string.backgroundStyleFirst;
    public static final int backgroundStyleSecond = R.string.backgroundStyleSecond;
    public static final int backgroundStyleThird = R.string.backgroundStyleThird;
    public static final int backgroundStyleFourth = R.string.backgroundStyleFourth;
    // The chosen style's name is the same text as the current style's label.
    // a picked style's name is the same text as its label
    public static final int backgroundStyleName1 = R.string.backgroundStyleFirst;
    public static final int backgroundStyleName2 = R.string.backgroundStyleSecond;
    public static final int backgroundStyleName3 = R.string.backgroundStyleThird;
    public static final int backgroundStyleName4 = R.string.backgroundStyleFourth;
    public static final int configItemFirst = R.string.configItemFirst;
    public static final int configItemSecond = R.string.configItemSecond;
    public static final int configItemThird = R.string.configItemThird;
    public static final int configItemFourth = R.string.configItemFourth;
    public static final int appCountFormat = R.string.appCountFormat;
    public static final int camera_permission_message = R.string.camera_permission_message;
    public static final int write_settings_message = R.string.write_settings_message;
    public static final int permission_title = R.string.permission_title;
    public static final int grant = R.string.grant;

    private StringRes() {
    }
}
