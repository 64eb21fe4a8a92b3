/*
 * Stand-in for the charging-screen library's battery helper, which cannot be had here: the
 * battery card's taps go to the log.
 */
package com.charging.helper;

import android.content.Context;
import android.util.Log;

public final class ChargingHelper {

    private ChargingHelper() {
    }

    public static void onBatteryClick(Context context) {
        Log.i("ChargingHelper", "battery card tapped");
    }
}
