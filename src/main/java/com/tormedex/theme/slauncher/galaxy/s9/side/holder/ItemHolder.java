/*
 * Caches a sidebar item row's icon, title and container views and colors them once, at
 * construction, from the sidebar background style. Styles 1 and 4 get white titles, 3 the
 * alternate title color, and every other value the default title color.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;

public final class ItemHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;
    public LinearLayout container;

    public ItemHolder(Context context, View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.item_icon);
        title = (TextView) view.findViewById(R.id.item_title);
        container = (LinearLayout) view.findViewById(R.id.item_container);

        // Read once per holder, so a recycled holder keeps the style it was built with.
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (backgroundStyle == 1 || backgroundStyle == 4) {
            title.setTextColor(Color.WHITE);
        } else if (backgroundStyle == 3) {
            title.setTextColor(context.getResources().getColor(R.color.title_color_alt));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.title_color));
        }

        // Styles 1, 3 and 4 share the dark item drawable and 2 the light one; any other style
        // keeps the layout's own background.
        if (backgroundStyle == 1 || backgroundStyle == 3 || backgroundStyle == 4) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_item_dark));
        } else if (backgroundStyle == 2) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_item_light));
        }
    }
}
