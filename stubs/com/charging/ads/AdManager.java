/*
 * Stand-in for the maker's ad module, which cannot be had here: there is no ad network, so no
 * ads are served, and clicks go to the log instead of being reported.
 */
package com.charging.ads;

import android.content.Context;
import android.util.Log;

import com.charging.model.AdItem;

import java.util.ArrayList;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    /** At most count ads to show; none are served here. */
    public ArrayList<AdItem> getAds(int count) {
        return new ArrayList<AdItem>();
    }

    public void recordClick(String id, int place) {
        Log.i("AdManager", "click " + id + " at " + place);
    }
}
