/*
 * View holder for the sidebar's cleanup tool row. The constructor reads the background style once
 * from SiderBarConfigActivity and restyles the inflated views. Styles 1, 2 and 4 append a coloured
 * divider at the end of the outer container, style 3 turns the container into a card with margins,
 * and any other value leaves the layout as inflated. getCleanupView hands the tool view to
 * callers, and setExpanded shows or collapses the whole row.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.CleanupToolView;

public final class CleanupToolHolder extends RecyclerView.ViewHolder {

    public TextView label;
    private CleanupToolView mCleanupToolView;
    private View mItemView;
    private LinearLayout mOutsideContainer;

    public CleanupToolHolder(final Context context, View view) {
        super(view);
        this.mItemView = view;
        this.mOutsideContainer = (LinearLayout) this.mItemView.findViewById(R.id.cleanupContainer);
        this.mCleanupToolView = (CleanupToolView) view.findViewById(R.id.cleanupToolView);
        this.label = (TextView) view.findViewById(R.id.cleanupLabel);

        LinearLayout.LayoutParams layoutParams;
        View divider;

        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Style 1: white label and a dark divider inset by dividerMargin on both sides.
        if (backgroundStyle == 1) {
            this.label.setTextColor(Color.WHITE);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dividerHeight));
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dividerMargin);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.dividerMargin);
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.darkDividerColor));
            this.mOutsideContainer.addView(divider, layoutParams);
        } else if (backgroundStyle == 2) {
            this.label.setTextColor(context.getResources().getColor(R.color.lightTextColor));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.lightDividerHeight));
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.lightCleanupDividerColor));
            this.mOutsideContainer.addView(divider, layoutParams);
        } else if (backgroundStyle == 3) {
            this.label.setTextColor(context.getResources().getColor(R.color.cardTextColor));
            this.mOutsideContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mOutsideContainer.getLayoutParams();
            // These margins are raw pixels, not dp, so their physical size shrinks on denser
            // screens.
            marginLayoutParams.leftMargin = 20;
            marginLayoutParams.rightMargin = 20;
            marginLayoutParams.bottomMargin = 20;
        } else if (backgroundStyle == 4) {
            this.label.setVisibility(View.GONE);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            ViewGroup.MarginLayoutParams toolViewParams = (ViewGroup.MarginLayoutParams) this.mCleanupToolView.getLayoutParams();
            toolViewParams.topMargin = DensityUtils.dpToPx(20.0f, displayMetrics);
            toolViewParams.bottomMargin = DensityUtils.dpToPx(20.0f, displayMetrics);
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.mOutsideContainer.getLayoutParams();
            containerParams.leftMargin = DensityUtils.dpToPx(10.0f, displayMetrics);
            containerParams.rightMargin = DensityUtils.dpToPx(10.0f, displayMetrics);
            containerParams.bottomMargin = DensityUtils.dpToPx(0.0f, displayMetrics);
            containerParams.topMargin = DensityUtils.dpToPx(0.0f, displayMetrics);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dividerHeight));
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.darkDividerColor));
            this.mOutsideContainer.addView(divider, layoutParams);
        }
    }

    /**
     * Returns the field either way, so the result is null only when the layout had no view with
     * that id.
     */
    public final CleanupToolView getCleanupView() {
        if (mCleanupToolView == null) {
            return null;
        }

        return mCleanupToolView;
    }

    /**
     * Needs the item view to already carry RecyclerView.LayoutParams, which holds once the list
     * has attached it; otherwise the cast or the field writes fail.
     */
    public final void setExpanded(boolean visible) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.mItemView.getLayoutParams();
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mItemView.setVisibility(View.VISIBLE);
        } else {
            // Hiding also sets a 0 by 0 size so the row occupies no space in the list.
            this.mItemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params back requests a new layout so the size change takes effect.
        this.mItemView.setLayoutParams(layoutParams);
    }
}
