/*
 * Feeds the N_vertical grid. Each new holder inflates the same icon layout, and binding hands the
 * app at that position to the pane's bindIcon in grid form (not as a row), with the label colour
 * given at construction.
 */
package com.s8.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.List;

/** The grid's app icons. */
final class AppsCustomizeCellLayoutNVertical$1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final AppsCustomizeCellLayoutNVertical grid;
    final AppsCustomizePagedView pane;
    final List<AppInfo> items;
    final int textColor;

    AppsCustomizeCellLayoutNVertical$1(AppsCustomizeCellLayoutNVertical grid, AppsCustomizePagedView pane, List<AppInfo> items, int textColor) {
        this.grid = grid;
        this.pane = pane;
        this.items = items;
        this.textColor = textColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppsCustomizeCellLayoutNVertical$2(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apps_customize_application, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's item view is passed as the view to reuse, so bindIcon fills it in instead
        // of inflating another, and grid is the parent.
        pane.bindIcon(items.get(position), holder.itemView, grid, false, textColor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
