/*
 * Stand-in for the maker's banner ad container, an ad service that is not rebuilt: it reaches no
 * network and shows a plain bar marked "Ad" where the banner would be.
 */
package com.s8.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAdContainerView extends FrameLayout {

    public BannerAdContainerView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(0xFF607D8B);
        float density = context.getResources().getDisplayMetrics().density;
        addView(label, new LayoutParams((int) (320 * density), (int) (50 * density)));
    }
}
