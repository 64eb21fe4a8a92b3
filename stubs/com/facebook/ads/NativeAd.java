/*
 * Stand-in for the Audience Network native ad, which cannot be had here: there is no ad network,
 * so loading never yields an ad and the listener only hears that none was served.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    /** Told whether an ad was served. */
    public interface AdListener {
        void onAdLoaded(NativeAd ad);

        void onError(NativeAd ad, String error);
    }

    /** An ad's picture, by its address. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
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
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }
}
