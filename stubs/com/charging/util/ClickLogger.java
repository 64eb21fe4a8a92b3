/*
 * Stand-in for the charging-screen library's click log, which cannot be had here: the sidebar's
 * tool taps go to the log through EventTracker.
 */
package com.charging.util;

import android.content.Context;

import com.s8.analytics.EventTracker;

public final class ClickLogger {

    private ClickLogger() {
    }

    public static void log(Context context, String event, String value) {
        EventTracker.logEvent(context, event, value);
    }
}
