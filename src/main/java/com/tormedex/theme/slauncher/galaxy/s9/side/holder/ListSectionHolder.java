/*
 * Holds one sidebar section: a nested RecyclerView whose height is fixed to one or two rows from
 * the item count, and a divider container dressed according to the sidebar background style. All
 * work happens in the constructor, so height and divider reflect the count and style at creation;
 * a count that later crosses five leaves the height unchanged.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.RippleView;

public class ListSectionHolder extends RecyclerView.ViewHolder {

    public static final String TAG = ListSectionHolder.class.getSimpleName();
    public RecyclerView recyclerView;
    public LinearLayout dividerContainer;

    public ListSectionHolder(Context context, View itemView, int count) {
        super(itemView);
        dividerContainer = (LinearLayout) itemView.findViewById(R.id.divider_container);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        // One row is DensityUtils.dpToPx of 74 dp plus RippleView's row spacing; if those are 148
        // and 10 px, five items give 158 px and six give 316 px.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // More than five items take two rows
        params.height = (count > 5 ? 2 : 1) * (DensityUtils.dpToPx(74.0F, recyclerView.getContext().getResources().getDisplayMetrics()) + RippleView.getRowSpacing(recyclerView.getContext()));
        // Setting the params back, rather than only mutating them, makes the view request a new
        // layout with the new height.
        recyclerView.setLayoutParams(params);

        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Style 1: a full-width divider of divider_height, inset on both sides by divider_margin;
        // the float dimensions are truncated to whole pixels.
        if (backgroundStyle == 1) {
            LinearLayout.LayoutParams dividerParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.divider_height));
            dividerParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_margin);
            dividerParams.rightMargin = (int) context.getResources().getDimension(R.dimen.divider_margin);
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
            dividerContainer.addView(divider, dividerParams);
        } else if (backgroundStyle == 2) {
            LinearLayout.LayoutParams dividerParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.divider_height_alt));
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color_alt));
            dividerContainer.addView(divider, dividerParams);
        } else if (backgroundStyle == 3) {
            // Style 3: the container becomes a card with 20 px side and bottom margins; these are
            // raw pixels, so they do not scale with density.
            dividerContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidebar_card));
            // The cast needs the container's parent to supply margin-capable layout params, or it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dividerContainer.getLayoutParams();
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            layoutParams.bottomMargin = 20;
        } else if (backgroundStyle == 4) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) dividerContainer.getLayoutParams();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = DensityUtils.dpToPx(8.0F, metrics);

            LinearLayout.LayoutParams dividerParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.divider_height));
            dividerParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_margin_alt);
            dividerParams.rightMargin = (int) context.getResources().getDimension(R.dimen.divider_margin_alt);
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
            dividerContainer.addView(divider, dividerParams);
        }
    }
}
