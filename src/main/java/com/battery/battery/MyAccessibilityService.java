/*
 * Each notification-state event from a package adds one to that package's count in a private
 * preferences file. getBadgeCounts is the one way to reach that file, both for this service and
 * for readers of the counts. Counts only grow here.
 */
package com.battery.battery;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service the user switches on for notification badges: while it is on, the
 * system hands it the notifications' events (see res/xml/accessibility_service_config.xml), and
 * it counts them by the package that posted them. The home screen's icons show the counts.
 */
public class MyAccessibilityService extends AccessibilityService {

    /** The badge counts, by package; opening the app removes its count. */
    public static SharedPreferences getBadgeCounts(Context context) {
        // Every caller gets the same named file, so writes made here are seen by readers elsewhere
        // in the app.
        return context.getSharedPreferences("badge_counts", Context.MODE_PRIVATE);
    }

    /** A toast's event (its class is the toast's) is no notification and is not counted. */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events without a package name have no key to count under and are dropped.
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && event.getPackageName() != null
                && !String.valueOf(event.getClassName()).startsWith("android.widget.Toast")) {
            String packageName = event.getPackageName().toString();
            SharedPreferences counts = getBadgeCounts(this);
            // A missing key starts at 0, so a package's first notification stores 1. apply writes
            // to disk in the background.
            counts.edit().putInt(packageName, counts.getInt(packageName, 0) + 1).apply();
        }
    }

    @Override
    public void onInterrupt() {
    }
}
