/*
 * Stand-in for the Audience Network's NativeAd, an ad service that is not rebuilt: an ad is only
 * its title and icon address; there is no ad network, so loading never yields an ad and the
 * listener only hears that none was served. Nothing is fetched or reported.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    /** Told whether an ad was served. */
    public interface AdListener {
        void onAdLoaded(NativeAd ad);

        void onError(NativeAd ad, String error);
    }

    private final String mTitle;
    private final Image mIcon;
    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
        this((String) null, null);
    }

    public NativeAd(String title, String iconUrl) {
        mTitle = title;
        mIcon = new Image(iconUrl);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, "No fill");
        }
    }

    public String getAdTitle() {
        return mTitle;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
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
