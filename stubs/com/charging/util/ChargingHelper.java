/*
 * Stand-in for the charging-screen library's helper, which cannot be had here. The sidebar tells
 * it when it closes and when memory was cleaned; with no charging screen in this app there is
 * nothing to update, so these go to the log.
 */
package com.charging.util;

import android.content.Context;
import android.util.Log;

public final class ChargingHelper {

    private ChargingHelper() {
    }

    public static void refresh(Context context) {
        Log.i("ChargingHelper", "refresh");
    }

    public static void onMemoryCleaned(Context context) {
        Log.i("ChargingHelper", "memory cleaned");
    }
}
