/*
 * Wraps the service's context in the application's theme for the sidebar's views. Any screen those
 * views start gets FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start
 * one, and the panel is hidden once it has started.
 */
package com.s8.sidebar;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;

/**
 * The context the sidebar panel is built with. Its rows start screens from a service, so each
 * screen opens in a task of its own, and the panel steps aside for it.
 */
final class TaskContext extends ContextThemeWrapper {
    private final SidebarManager manager;

    TaskContext(Context base, SidebarManager manager) {
        super(base, base.getApplicationInfo().theme);
        this.manager = manager;
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
        manager.hideOverlay();
    }
}
