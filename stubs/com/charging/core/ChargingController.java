/*
 * Stand-in for the charging-screen library's controller, which cannot be had here. The torch
 * screen asks it to refresh when it closes; with no charging screen in this app there is nothing
 * to redraw, so the request goes to the log.
 */
package com.charging.core;

import android.content.Context;
import android.util.Log;

public final class ChargingController {

    private ChargingController() {
    }

    public static void refresh(Context context) {
        Log.i("ChargingController", "refresh");
    }
}
