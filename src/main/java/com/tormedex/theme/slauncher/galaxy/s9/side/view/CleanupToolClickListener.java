/*
 * Click handler for the cleanup tool view. It logs an analytics event only when no cleanup is
 * loading, and calls startCleanup whether or not one is loading.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CleanupToolClickListener implements View.OnClickListener {
    final CleanupToolView toolView;

    CleanupToolClickListener(CleanupToolView cleanupToolView) {
        this.toolView = cleanupToolView;
    }

    @Override
    public final void onClick(View view) {
        if (!this.toolView.loading) {
            MobclickAgent.onEvent(this.toolView.context, "sidebar_click_memory");
        }
        this.toolView.startCleanup();
    }
}
