/*
 * A click handler for one tools-row icon: each tap starts whatever intent the BubbleTextView
 * carries, using the adapter's context.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.BubbleTextView;

/**
 * Opens an app the user picked for the tools row. An app removed since is passed over.
 */
final class ToolClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final BubbleTextView tool;

    ToolClickListener(ToolsAdapter toolsAdapter, BubbleTextView tool) {
        this.adapter = toolsAdapter;
        this.tool = tool;
    }

    @Override
    public final void onClick(View view) {
        try {
            adapter.context.startActivity(tool.getIntent());
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught and logged, so the click then does nothing.
            e.printStackTrace();
        }
    }
}
