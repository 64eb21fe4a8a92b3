/*
 * Stand-in for the maker's analytics service, which cannot be had here: events are written to
 * the log instead of being reported.
 */
package com.s8.analytics;

import android.content.Context;
import android.util.Log;

public final class EventTracker {

    private EventTracker() {
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i("EventTracker", event + ": " + value);
    }
}
