/*
 * View holder for a themed row with title, subtitle, icon, description and two dividers. The
 * constructor reads the background style once and applies it in two passes. The first sets text
 * and divider colours, plus margins for styles 3 and 4; the second sets the row's background
 * drawable for styles 1 to 3. Style 4 gets no background from either pass and keeps the inflated
 * one, and values outside 1 to 4 change nothing.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;

public final class ThemedItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView descView;
    public View topDivider;
    public View bottomDivider;

    public ThemedItemHolder(final Context context, View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.themedTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.themedSubtitle);
        this.iconView = (ImageView) view.findViewById(R.id.themedIcon);
        this.descView = (TextView) view.findViewById(R.id.themedDesc);
        this.container = (LinearLayout) view.findViewById(R.id.themedContainer);
        this.topDivider = view.findViewById(R.id.themedTopDivider);
        this.bottomDivider = view.findViewById(R.id.themedBottomDivider);
        // Read once and reused by both passes below.
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // In style 1 the top divider takes the secondary text colour, matching the subtitle, while
        // the bottom one uses the divider colour.
        if (backgroundStyle == 1) {
            this.titleView.setTextColor(Color.WHITE);
            this.subtitleView.setTextColor(context.getResources().getColor(R.color.darkSecondaryTextColor));
            this.descView.setTextColor(context.getResources().getColor(R.color.darkSecondaryTextColor));
            this.topDivider.setBackgroundColor(context.getResources().getColor(R.color.darkSecondaryTextColor));
            this.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.darkDividerColor));
        } else if (backgroundStyle == 2) {
            this.titleView.setTextColor(context.getResources().getColor(R.color.lightTitleColor));
            this.subtitleView.setTextColor(context.getResources().getColor(R.color.lightSecondaryTextColor));
            this.descView.setTextColor(context.getResources().getColor(R.color.lightSecondaryTextColor));
            this.topDivider.setBackgroundColor(context.getResources().getColor(R.color.lightSecondaryTextColor));
            this.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.lightDividerColor));
        } else if (backgroundStyle == 3) {
            // The second pass sets this card background again, and the later call's drawable is
            // the one kept.
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            // Margins go on the row view itself, so it must already carry margin layout params, as
            // it does when inflated into a parent; style 3 uses 20 raw pixels.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.leftMargin = 20;
            marginLayoutParams.rightMargin = 20;
            this.titleView.setTextColor(context.getResources().getColor(R.color.lightTitleColor));
            this.subtitleView.setTextColor(context.getResources().getColor(R.color.cardTextColor));
            this.descView.setTextColor(context.getResources().getColor(R.color.cardTextColor));
            this.topDivider.setBackgroundColor(context.getResources().getColor(R.color.cardTextColor));
            this.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.lightDividerColor));
        } else if (backgroundStyle == 4) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            marginLayoutParams.leftMargin = DensityUtils.dpToPx(10.0f, displayMetrics);
            marginLayoutParams.rightMargin = DensityUtils.dpToPx(10.0f, displayMetrics);
            this.titleView.setTextColor(context.getResources().getColor(R.color.transparentTextColor));
            this.subtitleView.setTextColor(context.getResources().getColor(R.color.transparentTextColor));
            this.descView.setTextColor(context.getResources().getColor(R.color.transparentTextColor));
            this.topDivider.setBackgroundColor(context.getResources().getColor(R.color.transparentTextColor));
            this.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.darkDividerColor));
        }
        // Second pass: the row background only; style 4 has no branch here.
        if (backgroundStyle == 1) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_item_dark));
        } else if (backgroundStyle == 2) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_item_light));
        } else if (backgroundStyle == 3) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
        }
    }
}
