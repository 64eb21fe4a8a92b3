package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The dimensions of the sidebar's screens, under the names this package uses.
 */
public final class DimenRes {
    public static final int tick_top_offset = R.dimen.tick_top_offset;

    public static final int adIconSize = R.dimen.adIconSize;
    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int dividerMargin = R.dimen.dividerMargin;
    public static final int divider_height = R.dimen.divider_height;
    public static final int divider_height_alt = R.dimen.divider_height_alt;
    public static final int divider_margin = R.dimen.divider_margin;
    public static final int divider_margin_alt = R.dimen.divider_margin_alt;
    public static final int lightDividerHeight = R.dimen.lightDividerHeight;
    public static final int sidebar_setting_margin_top = R.dimen.sidebar_setting_margin_top;
    public static final int styleTwoDividerHeight = R.dimen.styleTwoDividerHeight;

    private DimenRes() {
    }
}
