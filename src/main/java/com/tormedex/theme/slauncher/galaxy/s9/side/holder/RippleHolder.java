/*
 * View holder wrapping a RippleView whose look depends on the sidebar background style. Style 3
 * gets a card background and style 4 a dark item background, both with 20-pixel side and bottom
 * margins, while other styles keep the inflated view.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.RippleView;

public final class RippleHolder extends RecyclerView.ViewHolder {

    public RippleView rippleView;

    public RippleHolder(final Context context, View view) {
        super(view);
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        this.rippleView = (RippleView) view.findViewById(R.id.rippleView);
        if (backgroundStyle == 3) {
            this.rippleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rippleView.getLayoutParams();
            // Margins are raw pixels, not dp, and the params object is edited in place.
            marginLayoutParams.leftMargin = 20;
            marginLayoutParams.rightMargin = 20;
            marginLayoutParams.bottomMargin = 20;
        } else if (backgroundStyle == 4) {
            // Same margins as style 3; only the background drawable differs.
            this.rippleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_item_dark));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rippleView.getLayoutParams();
            marginLayoutParams.leftMargin = 20;
            marginLayoutParams.rightMargin = 20;
            marginLayoutParams.bottomMargin = 20;
        }
    }
}
