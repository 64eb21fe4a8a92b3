/*
 * Binds a NativeAd into a recycler row and decides whether that row is shown. bind stores the ad
 * and fills the title, body and icon. The static refreshAdView then sizes and shows or hides the
 * most recently built holder, depending on whether that holder has an ad. So bind must run before
 * refreshAdView for the row to appear.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The ad row among the news: an ad's title, text and icon. The row takes no room until it holds
 * an ad.
 */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /** The list has one such row; refreshAdView updates the last one made. */
    private static NativeAdViewHolder current;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private NativeAd ad;

    public NativeAdViewHolder(View view, ViewGroup parent) {
        super(view);
        iconView = (ImageView) view.findViewById(R.id.adIcon);
        titleView = (TextView) view.findViewById(R.id.adTitle);
        subtitleView = (TextView) view.findViewById(R.id.adSubtitle);
        // Each new holder replaces the static reference, so refreshAdView no longer reaches an
        // older holder.
        current = this;
    }

    public final void bind(NativeAd nativeAd) {
        // refreshAdView later tests this reference to choose between showing and folding the row.
        ad = nativeAd;
        titleView.setText(nativeAd.getAdTitle());
        subtitleView.setText(nativeAd.getAdBody());
        String imageUrl = nativeAd.getAdIcon().getUrl();
        // An empty icon URL loads nothing, so the icon view keeps whatever image it already had. A
        // failed load shows news_default_image.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(itemView.getContext()).load(imageUrl).error(R.drawable.news_default_image).into(iconView);
        }
    }

    /** Shows the ad row if it holds an ad, and folds it away if not. */
    public static void refreshAdView() {
        if (current != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) current.itemView.getLayoutParams();
            params.height = current.ad != null ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            current.itemView.setLayoutParams(params);
            current.itemView.setVisibility(current.ad != null ? View.VISIBLE : View.GONE);
        }
    }
}
