/*
 * Stand-in for the analytics library that the sidebar's memory boost reports to, which cannot be
 * had here: events and errors go to the log through EventTracker.
 */
package com.common.analytics;

import android.content.Context;

import com.s8.analytics.EventTracker;

public final class ActivityLifecycleHelper {

    private ActivityLifecycleHelper() {
    }

    public static void logEvent(Context context, String event) {
        EventTracker.logEvent(context, "event", event);
    }

    public static void logError(Context context, String error) {
        EventTracker.logEvent(context, "error", error);
    }
}
