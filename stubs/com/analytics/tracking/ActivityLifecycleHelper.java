/*
 * Stand-in for the analytics library that the sidebar's settings and storage screens report to,
 * which cannot be had here: screen visits and events go to the log through EventTracker.
 */
package com.analytics.tracking;

import android.app.Activity;
import android.content.Context;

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

    public static void onEvent(Context context, String event) {
        EventTracker.logEvent(context, "event", event);
    }
}
