/*
 * Stand-in for the maker's ad module, which cannot be had here: there is no ad network, so it
 * serves one plain placeholder ad marked as an ad, its icon an image of the app's own resources
 * (ad_placeholder), and clicks go to the log instead of being reported.
 */
package com.charging.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.charging.model.AdItem;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

public final class AdManager {
    private final Context mContext;

    private AdManager(Context context) {
        mContext = context;
    }

    public static AdManager getInstance(Context context) {
        return new AdManager(context.getApplicationContext());
    }

    /** At most count ads to show: the placeholder. */
    public ArrayList<AdItem> getAds(int count) {
        ArrayList<AdItem> ads = new ArrayList<AdItem>();
        if (count > 0) {
            AdItem ad = new AdItem();
            ad.id = "placeholder";
            ad.title = "Ad";
            ad.icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ad_placeholder);
            ads.add(ad);
        }
        return ads;
    }

    public void recordClick(String id, int place) {
        Log.i("AdManager", "click " + id + " at " + place);
    }
}
