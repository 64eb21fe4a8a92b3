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

    public static final int sidebarRecyclerView = R.id.sidebarRecyclerView;
    public static final int statusBarBackground = R.id.statusBarBackground;
    public static final int navigationBarSpacer = R.id.navigationBarSpacer;
    public static final int rippleItemRoot = R.id.rippleItemRoot;
    public static final int rippleItemView = R.id.rippleItemView;
    public static final int rippleItemTitle = R.id.rippleItemTitle;
    public static final int rippleItemIcon = R.id.rippleItemIcon;
    public static final int divider_container = R.id.divider_container;
    public static final int recycler_view = R.id.recycler_view;
    public static final int adIcon = R.id.adIcon;
    public static final int adTitle = R.id.adTitle;
    public static final int adSubtitle = R.id.adSubtitle;
    public static final int cleanupContainer = R.id.cleanupContainer;
    public static final int cleanupToolView = R.id.cleanupToolView;
    public static final int cleanupLabel = R.id.cleanupLabel;
    public static final int itemContainer = R.id.itemContainer;
    public static final int batteryManageView = R.id.batteryManageView;
    public static final int itemTitle = R.id.itemTitle;
    public static final int itemSubtitle = R.id.itemSubtitle;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemFrame = R.id.itemFrame;
    public static final int themedTitle = R.id.themedTitle;
    public static final int themedSubtitle = R.id.themedSubtitle;
    public static final int themedDesc = R.id.themedDesc;
    public static final int themedIcon = R.id.themedIcon;
    public static final int themedContainer = R.id.themedContainer;
    public static final int themedTopDivider = R.id.themedTopDivider;
    public static final int themedBottomDivider = R.id.themedBottomDivider;
    public static final int dividerContainer = R.id.dividerContainer;
    public static final int dividerRoot = R.id.dividerRoot;
    public static final int navBarSpacer = R.id.navBarSpacer;
    public static final int headerImage = R.id.headerImage;
    public static final int rippleView = R.id.rippleView;
    public static final int item_icon = R.id.item_icon;
    public static final int item_title = R.id.item_title;
    public static final int item_container = R.id.item_container;

    private IdRes() {
    }
}
