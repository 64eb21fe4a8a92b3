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

    private ColorRes() {
    }
}
