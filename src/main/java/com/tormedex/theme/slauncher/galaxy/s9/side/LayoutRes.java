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

    private LayoutRes() {
    }
}
