package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The images of the sidebar's screens, under the names this package uses.
 */
public final class DrawableRes {
    public static final int toggleOn = R.drawable.toggle_on;
    public static final int toggleOff = R.drawable.toggle_off;
    public static final int toolbarNavigationIcon = R.drawable.toolbar_navigation_icon;
    public static final int torch_background = R.drawable.torch_background;
    public static final int screen_light_bright = R.drawable.screen_light_bright;
    public static final int screen_light_dim = R.drawable.screen_light_dim;
    public static final int ic_torch_on = R.drawable.ic_torch_on;
    public static final int ic_screen_light_on = R.drawable.ic_screen_light_on;
    public static final int ic_mode_torch = R.drawable.ic_mode_torch;
    public static final int ic_mode_screen = R.drawable.ic_mode_screen;
    public static final int tools_background = R.drawable.tools_background;
    public static final int tools_background_active = R.drawable.tools_background_active;
    public static final int scale_tick = R.drawable.scale_tick;

    private DrawableRes() {
    }
}
