/*
 * Stand-in for the statistics library that the torch screen reports its visits to, which cannot
 * be had here: visits go to the log through EventTracker.
 */
package com.stats.lifecycle;

import android.app.Activity;

import com.s8.analytics.EventTracker;

public final class ActivityLifecycleHelper {

    private ActivityLifecycleHelper() {
    }

    public static void onResume(Activity activity) {
        EventTracker.logEvent(activity, "resume", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        EventTracker.logEvent(activity, "pause", activity.getClass().getSimpleName());
    }
}
