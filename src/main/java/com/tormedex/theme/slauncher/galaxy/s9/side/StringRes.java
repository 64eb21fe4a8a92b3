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

    public static final int toolLabelFirst = R.string.toolLabelFirst;
    public static final int toolLabelSecond = R.string.toolLabelSecond;
    public static final int toolLabelThird = R.string.toolLabelThird;
    public static final int toolLabelFourth = R.string.toolLabelFourth;
    public static final int toolLabelFifth = R.string.toolLabelFifth;
    public static final int flashNotSupported = R.string.flashNotSupported;
    public static final int styleFourSubtitleText = R.string.styleFourSubtitleText;
    public static final int memory_used = R.string.memory_used;
    public static final int memory_used_boost = R.string.memory_used_boost;
    public static final int memory_available = R.string.memory_available;
    public static final int memory_available_boost = R.string.memory_available_boost;
    public static final int memory_cleaned_mb = R.string.memory_cleaned_mb;
    public static final int memory_nothing_cleaned = R.string.memory_nothing_cleaned;
    public static final int now = R.string.now;
    public static final int min_ago = R.string.min_ago;
    public static final int min_ago_2 = R.string.min_ago_2;
    public static final int hours_ago_3 = R.string.hours_ago_3;
    public static final int hours_ago_4 = R.string.hours_ago_4;
    public static final int hours_ago_5 = R.string.hours_ago_5;
    public static final int hours_ago_10 = R.string.hours_ago_10;
    public static final int day_time_ago = R.string.day_time_ago;
    public static final int day_ago = R.string.day_ago;

    private StringRes() {
    }
}
