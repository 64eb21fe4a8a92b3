/*
 * Stand-in for the Audience Network's NativeAdsManager, an ad service that is not rebuilt: it
 * reaches no network and hands out one placeholder NativeAd.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private final Context mContext;
    private final String mPlacementId;
    private final int mCount;
    private NativeAd mLoaded;

    public NativeAdsManager(Context context, String placementId, int count) {
        mContext = context;
        mPlacementId = placementId;
        mCount = count;
    }

    /** Takes the placeholder ad, when any ad is asked for. */
    public void loadAds() {
        // Makes one ad whatever the count, unlike Audience Network, which requests up to count
        // ads.
        mLoaded = mCount > 0 ? new NativeAd(mContext, mPlacementId) : null;
    }

    /** The next loaded ad, or null once all are handed out. */
    public NativeAd nextNativeAd() {
        NativeAd ad = mLoaded;
        mLoaded = null;
        return ad;
    }
}
