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

    public static final int adBadge = R.drawable.ad_badge;
    public static final int cardBackground = R.drawable.sidebar_card;
    public static final int cleanupCardBackground = R.drawable.sidebar_card;
    public static final int itemCardBackground = R.drawable.sidebar_card;
    public static final int styleThreeItemBackground = R.drawable.sidebar_card;
    public static final int rippleCardBackground = R.drawable.sidebar_card;
    public static final int section_background = R.drawable.sidebar_card;
    public static final int dayToolIconFirst = R.drawable.tool_torch;
    public static final int dayToolIconSecond = R.drawable.tool_camera;
    public static final int dayToolIconThird = R.drawable.tool_calculator;
    public static final int dayToolIconFourth = R.drawable.tool_ring;
    public static final int dayToolIconFifth = R.drawable.tool_eye;
    public static final int nightToolIconFirst = R.drawable.tool_torch;
    public static final int nightToolIconSecond = R.drawable.tool_camera;
    public static final int nightToolIconThird = R.drawable.tool_calculator;
    public static final int nightToolIconFourth = R.drawable.tool_ring;
    public static final int nightToolIconFifth = R.drawable.tool_eye;
    public static final int flashlightOn = R.drawable.flashlight_on;
    public static final int flashlightOff = R.drawable.tool_torch;
    public static final int flashlightOnStyleFour = R.drawable.flashlight_on;
    public static final int flashlightOffStyleFour = R.drawable.tool_torch;
    public static final int headerImageDark = R.drawable.sidebar_header_dark;
    public static final int iconBackgroundDark = R.drawable.icon_circle_dark;
    public static final int iconBackgroundLight = R.drawable.icon_circle_light;
    public static final int rippleIconDark = R.drawable.icon_circle_dark;
    public static final int rippleIconLight = R.drawable.icon_circle_light;
    public static final int rippleIconCard = R.drawable.icon_circle_light;
    public static final int itemBackgroundDark = R.drawable.sidebar_item_dark;
    public static final int item_background = R.drawable.sidebar_item_dark;
    public static final int rippleTransparentBackground = R.drawable.sidebar_item_dark;
    public static final int itemBackgroundLight = R.drawable.sidebar_item_light;
    public static final int item_background_alt = R.drawable.sidebar_item_light;
    public static final int news_default_image = R.drawable.news_default_image;
    public static final int styleFourSubtitleBackground = R.drawable.sidebar_button;
    public static final int styleThreeSubtitleBackground = R.drawable.sidebar_button;

    private DrawableRes() {
    }
}
