/*
 * Stand-in for the statistics library that the sidebar's tools report their taps to, which cannot
 * be had here: events go to the log through EventTracker.
 */
package com.stats.events;

import android.content.Context;

import com.s8.analytics.EventTracker;

public final class ActivityLifecycleHelper {

    private ActivityLifecycleHelper() {
    }

    public static void logEvent(Context context, String event) {
        EventTracker.logEvent(context, "event", event);
    }
}
