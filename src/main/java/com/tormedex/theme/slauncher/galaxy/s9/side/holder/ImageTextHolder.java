/*
 * View holder for an icon-and-title row that restyles itself once, in the constructor, from the
 * sidebar background style. It picks the title colour and a dark or light circle behind the icon,
 * and for styles 3 and 4 also changes the frame's side margins. Other style values leave the
 * inflated look untouched.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;

public final class ImageTextHolder extends RecyclerView.ViewHolder {

    public FrameLayout frame;
    public TextView titleView;
    public ImageView icon;

    public ImageTextHolder(final Context context, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.itemIcon);
        this.titleView = (TextView) view.findViewById(R.id.itemTitle);
        this.frame = (FrameLayout) view.findViewById(R.id.itemFrame);

        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Style 1 and style 4 share white text and the dark circle; only style 4 also adds side
        // margins.
        if (backgroundStyle == 1) {
            this.titleView.setTextColor(Color.WHITE);
            this.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_dark));
        } else if (backgroundStyle == 2) {
            this.titleView.setTextColor(context.getResources().getColor(R.color.lightTextColor));
            this.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_light));
        } else if (backgroundStyle == 3) {
            this.frame.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.frame.getLayoutParams();
            marginLayoutParams.leftMargin = 20;
            marginLayoutParams.rightMargin = 20;
            this.titleView.setTextColor(context.getResources().getColor(R.color.cardTextColor));
            this.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_light));
        } else if (backgroundStyle == 4) {
            // Style 4 margins are 10 dp converted with the screen's display metrics, so they scale
            // with density, unlike style 3's pixels.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.frame.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(10.0f, context.getResources().getDisplayMetrics());
            params.rightMargin = DensityUtils.dpToPx(10.0f, context.getResources().getDisplayMetrics());
            this.titleView.setTextColor(Color.WHITE);
            this.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_circle_dark));
        }
    }
}
