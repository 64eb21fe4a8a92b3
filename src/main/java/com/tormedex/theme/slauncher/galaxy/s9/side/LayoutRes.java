package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The layouts of the sidebar's screens, under the names this package uses.
 */
public final class LayoutRes {
    public static final int activitySidebarConfig = R.layout.activity_sidebar_config;
    public static final int backgroundStyleDialog = R.layout.background_style_dialog;
    public static final int toggleItem = R.layout.toggle_item;
    public static final int activityStorageManage = R.layout.activity_storage_manage;
    public static final int activity_torch = R.layout.activity_torch;

    public static final int sidebarContainer = R.layout.sidebar_container;
    public static final int sidebar_apps_grid = R.layout.sidebar_apps_grid;
    public static final int sidebar_banner_ad = R.layout.sidebar_banner_ad;
    public static final int sidebar_battery_manage = R.layout.sidebar_battery_manage;
    public static final int sidebar_edit_item = R.layout.sidebar_edit_item;
    public static final int sidebar_memory_clean = R.layout.sidebar_memory_clean;
    public static final int sidebar_more_news = R.layout.sidebar_more_news;
    public static final int sidebar_native_ad = R.layout.sidebar_banner_ad;
    public static final int sidebar_news_item = R.layout.sidebar_news_item;
    public static final int sidebar_news_loading = R.layout.sidebar_news_loading;
    public static final int sidebar_setting_item = R.layout.sidebar_setting_item;
    public static final int sidebar_storage_manage = R.layout.sidebar_storage_manage;
    public static final int toolItem = R.layout.tool_item;
    public static final int toolItemFirst = R.layout.tool_item;

    private LayoutRes() {
    }
}
