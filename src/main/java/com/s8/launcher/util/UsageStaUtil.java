/*
 * Sends usage events through EventTracker.
 */
package com.s8.launcher.util;

import android.content.Context;

import com.s8.analytics.EventTracker;
import com.s8.launcher.DragLayer;
import com.s8.launcher.setting.data.SettingData;

/** Usage statistics of the launcher's screens. */
public final class UsageStaUtil {

    private UsageStaUtil() {
    }

    /** Counts an opening of the drawer, with the drawer style that it showed. */
    public static void logDrawerOpen(Context context, DragLayer dragLayer) {
        // The event is named "DrawerOpen" and carries the drawer orientation setting as it is at
        // the moment of opening.
        EventTracker.logEvent(context, "DrawerOpen", SettingData.getDrawerOrientation(context));
    }
}
