package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The view ids of the sidebar's screens, under the names this package uses.
 */
public final class IdRes {
    public static final int configToolbar = R.id.configToolbar;
    public static final int configRecyclerView = R.id.configRecyclerView;
    public static final int backgroundStyleText = R.id.backgroundStyleText;
    public static final int backgroundStyleLayout = R.id.backgroundStyleLayout;
    public static final int sideBarSwitch = R.id.sideBarSwitch;
    public static final int backgroundStyleGroup = R.id.backgroundStyleGroup;
    public static final int backgroundStyleRadio1 = R.id.backgroundStyleRadio1;
    public static final int backgroundStyleRadio2 = R.id.backgroundStyleRadio2;
    public static final int backgroundStyleRadio3 = R.id.backgroundStyleRadio3;
    public static final int backgroundStyleRadio4 = R.id.backgroundStyleRadio4;
    public static final int toggleTitle = R.id.toggleTitle;
    public static final int toggleIcon = R.id.toggleIcon;
    public static final int storageToolbar = R.id.storageToolbar;
    public static final int storageChart = R.id.storageChart;
    public static final int appSizeText = R.id.appSizeText;
    public static final int cacheSizeText = R.id.cacheSizeText;
    public static final int appManagerButton = R.id.appManagerButton;
    public static final int junkCleanerButton = R.id.junkCleanerButton;
    public static final int torch_background = R.id.torch_background;
    public static final int frequency_slider = R.id.frequency_slider;
    public static final int frequency_text = R.id.frequency_text;
    public static final int torch_on = R.id.torch_on;
    public static final int torch_off = R.id.torch_off;
    public static final int mode_icon = R.id.mode_icon;
    public static final int tools_view = R.id.tools_view;

    private IdRes() {
    }
}
