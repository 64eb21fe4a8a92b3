/*
 * View holder for a ripple row with an icon and title, restyled once in the constructor from the
 * sidebar background style. Styles 1 and 2 set the title colour and a dark or light icon circle.
 * Style 3 makes the root a card with 10 dp side margins, and style 4 hides the title. Other values
 * leave the inflated look.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.RippleView;

public final class RippleItemHolder extends RecyclerView.ViewHolder {

    /**
     * Used only for the style 3 card background and margins.
     */
    private RelativeLayout root;
    public RippleView rippleView;
    public TextView titleView;
    public ImageView iconView;

    public RippleItemHolder(final Context context, View view) {
        super(view);
        this.root = (RelativeLayout) view.findViewById(R.id.rippleItemRoot);
        this.rippleView = (RippleView) view.findViewById(R.id.rippleItemView);
        this.titleView = (TextView) view.findViewById(R.id.rippleItemTitle);
        this.iconView = (ImageView) view.findViewById(R.id.rippleItemIcon);

        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Style 1: white title on a dark icon circle.
        if (backgroundStyle == 1) {
            this.titleView.setTextColor(Color.WHITE);
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_dark));
        } else if (backgroundStyle == 2) {
            this.titleView.setTextColor(context.getResources().getColor(R.color.lightTextColor));
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_light));
        } else if (backgroundStyle == 3) {
            // Unlike the other holders' cards, these margins are converted from dp rather than set
            // as 20 raw pixels.
            this.root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.root.getLayoutParams();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            marginLayoutParams.leftMargin = DensityUtils.dpToPx(10.0f, displayMetrics);
            marginLayoutParams.rightMargin = DensityUtils.dpToPx(10.0f, displayMetrics);
            this.titleView.setTextColor(context.getResources().getColor(R.color.cardTextColor));
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_light));
        } else if (backgroundStyle == 4) {
            // The title is hidden, yet its colour is still set, so it appears white if a caller
            // makes it visible again.
            this.titleView.setVisibility(View.GONE);
            this.titleView.setTextColor(Color.WHITE);
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_dark));
        }
    }
}
