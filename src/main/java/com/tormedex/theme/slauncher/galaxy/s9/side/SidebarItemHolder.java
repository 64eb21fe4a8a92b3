/*
 * Holds the views of one sidebar row, and in its constructor restyles them once by the stored
 * background style 1 to 4. The style decides text colours, subtitle visibility, margins, card
 * backgrounds and a divider at the container's bottom. It also computes whether the screen
 * diagonal is at most four inches, and it exposes the battery view, the root view and a way to
 * collapse the row.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.BatteryManageView;

/**
 * Styling happens only in the constructor, so a holder reflects the style stored when it was
 * created; a later style change reaches only holders created after it.
 */
public final class SidebarItemHolder extends RecyclerView.ViewHolder {
    private TextView subtitleView;
    public TextView titleView;
    private RelativeLayout layoutContainer;
    public boolean isSmallScreen;
    private BatteryManageView batteryView;
    private View rootView;

    public SidebarItemHolder(Context context, View itemView) {
        super(itemView);
        layoutContainer = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
        batteryView = (BatteryManageView) itemView.findViewById(R.id.batteryManageView);
        rootView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.itemTitle);
        subtitleView = (TextView) itemView.findViewById(R.id.itemSubtitle);
        final Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The width is squared as a double, so the sum is taken in double. Example: 1080 by 1920
        // pixels at 480 dpi gives sqrt(1166400 + 3686400) / 480, about 2202.9 / 480 = 4.59 inches,
        // so isSmallScreen is false.
        double widthSquared = dm.widthPixels * dm.widthPixels;
        int heightSquared = dm.heightPixels * dm.heightPixels;
        int dpi = dm.densityDpi;
        // Screen diagonal in inches
        float screenInches = (float) Math.sqrt(widthSquared + heightSquared) / dpi;
        if (screenInches <= 4.0F) {
            isSmallScreen = true;
        } else {
            isSmallScreen = false;
        }
        // The style is read once here; any value outside 1 to 4 leaves the inflated layout as it
        // is.
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (backgroundStyle == 1) {
            // Style 1 shows the title only, in white. dividerMargin is applied on both sides, so
            // the divider line stops short of the row's left and right edges.
            subtitleView.setVisibility(View.GONE);
            titleView.setTextColor(Color.WHITE);
            // The divider is a full-width line along the row's bottom edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                    context.getResources().getDimension(R.dimen.dividerHeight));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin =(int)
                    context.getResources().getDimension(R.dimen.dividerMargin);
            layoutParams.rightMargin =(int)
                    context.getResources().getDimension(R.dimen.dividerMargin);
            View dividerView = new View(context);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.dividerColor));
            layoutContainer.addView(dividerView, layoutParams);
        } else if (backgroundStyle == 2) {
            // Style 2 shows the subtitle and uses its own title colour. Its divider has no side
            // margins and is styleTwoDividerHeight tall.
            subtitleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.styleTwoTitleColor));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                    context.getResources().getDimension(R.dimen.styleTwoDividerHeight));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            View dividerView = new View(context);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.styleTwoDividerColor));
            layoutContainer.addView(dividerView, layoutParams);
        } else if (backgroundStyle == 3) {
            // Style 3 turns the container into a card and adds no divider. The margins and padding
            // here are plain pixel counts: 20 around the card, 250 on each side of the subtitle
            // button, and 10 above and below its text.
            titleView.setTextColor(context.getResources().getColor(R.color.styleThreeTitleColor));

            layoutContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContainer.getLayoutParams();
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            layoutParams.bottomMargin = 20;

            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setTextColor(context.getResources().getColor(R.color.lightColor));
            subtitleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_button));
            ViewGroup.MarginLayoutParams subLayoutParams = (ViewGroup.MarginLayoutParams) subtitleView.getLayoutParams();
            subLayoutParams.leftMargin = 250;
            subLayoutParams.rightMargin = 250;
            subtitleView.setPadding(0, 10, 0, 10);

        } else if (backgroundStyle == 4) {
            // Style 4 hides the title and insets the container and battery view in dp through
            // DensityUtils.dpToPx. It makes the subtitle a 125 by 32 dp button with its own text.
            // That subtitle is still set to GONE here, so it takes no space unless something later
            // shows it.
            titleView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContainer.getLayoutParams();
            DisplayMetrics displayMetrics  = context.getResources().getDisplayMetrics();
            layoutParams.leftMargin = com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils.dpToPx(10.0F, displayMetrics);
            layoutParams.rightMargin =  com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils.dpToPx(10.0F, displayMetrics);
            layoutParams.bottomMargin = com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils.dpToPx(10.0F, displayMetrics);

            RelativeLayout.LayoutParams batteryParams = (RelativeLayout.LayoutParams) batteryView.getLayoutParams();
            batteryParams.leftMargin =  com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils
                    .dpToPx(5.0F, displayMetrics);
            batteryView.setLayoutParams(batteryParams);
            subtitleView.setVisibility(View.GONE);
            subtitleView.setTextColor(context.getResources().getColor(R.color.styleFourSubtitleColor));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            subtitleView.setText(context.getResources().getText(R.string.styleFourSubtitleText));
            subtitleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_button));
            RelativeLayout.LayoutParams subLayoutParams = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
            subLayoutParams.bottomMargin = com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils.dpToPx(15.0F,
                                    displayMetrics );

            subLayoutParams.width = com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils.dpToPx(125.0F,
                    displayMetrics );

            subLayoutParams.height = com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils.dpToPx(32.0F,
                    displayMetrics );
            subtitleView.setLayoutParams(subLayoutParams);

            // The MATCH_PARENT height is replaced with dividerHeight before the view is added.
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dividerParams.height = (int) context.getResources().getDimension(R.dimen.dividerHeight);
            View dividerView = new View(context);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.dividerColor));
            layoutContainer.addView(dividerView, dividerParams);
        }
    }

    public BatteryManageView getBatteryManageView() {
        return batteryView;
    }

    /**
     * Hides a row by shrinking it to 0 by 0 as well as setting GONE, and shows it again with
     * WRAP_CONTENT height and full width. It then reapplies the params so the list lays the row
     * out again. It casts to RecyclerView.LayoutParams, so it relies on the item view already
     * holding params from its RecyclerView.
     */
    public void setItemVisible(boolean visible) {
        RecyclerView.LayoutParams itemViewParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
        if (visible) {
            itemViewParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            itemViewParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            itemViewParams.height = 0;
            itemViewParams.width = 0;
        }
        itemView.setLayoutParams(itemViewParams);
    }

    /**
     * The same view as the itemView passed to the constructor.
     */
    public View getRootView() {
        return rootView;
    }
}
