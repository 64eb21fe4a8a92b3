/*
 * Stand-in for the maker's ad reporting service, which cannot be had here: ad events go to the
 * log instead of being reported.
 */
package com.charging.model;

import android.content.Context;
import android.util.Log;

public final class MobiOfferService {

    private MobiOfferService() {
    }

    public static void reportAdEvent(Context context, String offerId, String place, String campaign, String channel, String event) {
        Log.i("MobiOfferService", event + " " + channel + " " + place + " " + offerId + " " + campaign);
    }
}
