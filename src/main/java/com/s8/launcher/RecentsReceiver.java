package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Carries out the sidebar's com.s8.launcher.toucher.* commands on the running SidebarManager:
 * show, hide or toggle the panel, hide or show the handle. Shutting down hides the panel.
 */
final class RecentsReceiver extends BroadcastReceiver {
    private final LauncherService service;

    RecentsReceiver(LauncherService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.s8.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
            service.mManager.showOverlay();
        } else if ("com.s8.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action) && !service.mManager.isOverlayShowing()) {
            service.mManager.showOverlay();
        } else if ("com.s8.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
            service.mManager.setHandleVisible(false);
        } else if ("com.s8.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
            service.mManager.setHandleVisible(true);
        } else {
            // ACTION_HIDE_OVERLAY, ACTION_TOGGLE_OVERLAY while showing, and SHUTDOWN
            hide();
        }
    }

    void hide() {
        service.mManager.hideOverlay();
    }
}
