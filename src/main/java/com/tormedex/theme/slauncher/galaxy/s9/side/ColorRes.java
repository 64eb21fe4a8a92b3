package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The colours of the sidebar's screens, under the names this package uses.
 */
public final class ColorRes {
    public static final int statusBarColor = R.color.statusBarColor;
    public static final int defaultStatusBarColor = R.color.defaultStatusBarColor;
    public static final int navigationBarColor = R.color.navigationBarColor;
    public static final int nightDividerColor = R.color.nightDividerColor;
    public static final int lightColor = R.color.lightColor;
    public static final int darkColor = R.color.darkColor;

    public static final int cardTextColor = R.color.cardTextColor;
    public static final int darkDividerColor = R.color.darkDividerColor;
    public static final int darkSecondaryTextColor = R.color.darkSecondaryTextColor;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
    public static final int divider_color_alt = R.color.divider_color_alt;
    public static final int lightCleanupDividerColor = R.color.lightCleanupDividerColor;
    public static final int lightDividerColor = R.color.lightDividerColor;
    public static final int lightSecondaryTextColor = R.color.lightSecondaryTextColor;
    public static final int lightTextColor = R.color.lightTextColor;
    public static final int lightTitleColor = R.color.lightTitleColor;
    public static final int styleFourSubtitleColor = R.color.styleFourSubtitleColor;
    public static final int styleThreeTitleColor = R.color.styleThreeTitleColor;
    public static final int styleTwoDividerColor = R.color.styleTwoDividerColor;
    public static final int styleTwoTitleColor = R.color.styleTwoTitleColor;
    public static final int title_color = R.color.title_color;
    public static final int title_color_alt = R.color.title_color_alt;
    public static final int transparentTextColor = R.color.transparentTextColor;

    private ColorRes() {
    }
}
