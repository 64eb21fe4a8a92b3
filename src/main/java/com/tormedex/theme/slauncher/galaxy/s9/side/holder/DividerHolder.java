/*
 * View holder for the sidebar's header and divider block. It swaps in a dark header image for
 * style 1 and grows the bottom spacer to the navigation bar height when a bar is present. It then
 * inserts a style-specific divider as the first child of the container. Only styles 1 to 4 set
 * dividerView and its layout params.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.NavBarUtils;

public final class DividerHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public View dividerView;
    public RelativeLayout root;
    public View spacer;

    public DividerHolder(final Context context, View view) {
        super(view);
        LinearLayout.LayoutParams layoutParams = null;
        this.container = (LinearLayout) view.findViewById(R.id.dividerContainer);
        this.root = (RelativeLayout) view.findViewById(R.id.dividerRoot);
        this.spacer = view.findViewById(R.id.navBarSpacer);
        ImageView headerImage = (ImageView) view.findViewById(R.id.headerImage);
        // Only the dark style swaps the header image; other styles keep the inflated one.
        if (SiderBarConfigActivity.getBackgroundStyle(view.getContext()) == 1) {
            headerImage.setImageResource(R.drawable.sidebar_header_dark);
        }
        // Reserve room for the navigation bar when one is shown
        if (NavBarUtils.hasNavigationBar(view.getContext())) {
            ViewGroup.LayoutParams params = this.spacer.getLayoutParams();
            // Only the height changes; the spacer keeps its inflated width.
            params.height = NavBarUtils.getNavigationBarHeight(view.getContext());
            this.spacer.setLayoutParams(params);
        }
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Style 1: dark divider inset by dividerMargin on both sides; style 2 spans the full width
        // with no margins.
        if (backgroundStyle == 1) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dividerHeight));
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dividerMargin);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.dividerMargin);
            this.dividerView = new View(context);
            this.dividerView.setBackgroundColor(context.getResources().getColor(R.color.darkDividerColor));
        } else if (backgroundStyle == 2) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.lightDividerHeight));
            this.dividerView = new View(context);
            this.dividerView.setBackgroundColor(context.getResources().getColor(R.color.lightDividerColor));
        } else if (backgroundStyle == 3 || backgroundStyle == 4) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            this.dividerView = new View(context);
            this.dividerView.setBackgroundColor(context.getResources().getColor(R.color.lightDividerColor));
        }
        // Index 0 puts the divider above every inflated child of the container.
        this.container.addView(this.dividerView, 0, layoutParams);
    }
}
