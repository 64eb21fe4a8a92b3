/*
 * Stand-in for the Audience Network's NativeAd, an ad service that is not rebuilt: there is no ad
 * network, so a loaded ad is a plain placeholder marked as an ad, its icon an image of the app's
 * own resources (ad_placeholder). Nothing is fetched or reported.
 */
package com.facebook.ads;

import android.content.Context;

import com.tormedex.theme.slauncher.galaxy.s9.R;

public class NativeAd {

    /** Told whether an ad was served. */
    public interface AdListener {
        void onAdLoaded(NativeAd ad);

        void onError(NativeAd ad, String error);
    }

    private final Image mIcon;
    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
        mIcon = new Image("android.resource://" + context.getPackageName() + "/" + R.drawable.ad_placeholder);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /** Serves the placeholder at once. */
    public void loadAd() {
        if (mListener != null) {
            // Calls back at once on the caller's thread, unlike Audience Network, which loads over
            // the network and calls back later.
            mListener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdBody() {
        return "A placeholder ad";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return mIcon;
    }

    public static class Image {
        private final String mUrl;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
