/*
 * Stand-in for the Audience Network's NativeAdsManager, an ad service that is not rebuilt: it
 * reaches no network and hands out the ads in SERVED, which stays empty unless a test fills it.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public static final List<NativeAd> SERVED = new ArrayList<NativeAd>();

    private final int mCount;
    private final ArrayList<NativeAd> mLoaded = new ArrayList<NativeAd>();

    public NativeAdsManager(Context context, String placementId, int count) {
        mCount = count;
    }

    /** Takes up to the requested number of the served ads. */
    public void loadAds() {
        mLoaded.clear();
        mLoaded.addAll(SERVED.subList(0, Math.min(mCount, SERVED.size())));
    }

    /** The next loaded ad, or null once all are handed out. */
    public NativeAd nextNativeAd() {
        return mLoaded.isEmpty() ? null : mLoaded.remove(0);
    }
}
