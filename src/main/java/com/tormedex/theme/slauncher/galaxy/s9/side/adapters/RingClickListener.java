/*
 * Handles a tap on the ring tool row: records an analytics event, calls BubbleTextView.openRing
 * with the adapter's context, then logs the click with the value "ring".
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.view.View;

import com.charging.util.ClickLogger;
import com.tormedex.theme.slauncher.galaxy.s9.side.BubbleTextView;

final class RingClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    RingClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this.adapter.context, "sidebar_click_tools");
        BubbleTextView.openRing(this.adapter.context);

        ClickLogger.log(adapter.context, "new_click_sidebar_tools_bar_para", "ring");
    }
}
