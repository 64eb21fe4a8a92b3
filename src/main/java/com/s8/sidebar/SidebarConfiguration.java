/*
 * Holds one process-wide copy of the sidebar's night-mode and handle-height settings. The values
 * are only what load last read: before any load they are false and 0, and getInstance does not
 * load them.
 */
package com.s8.sidebar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sidebar's settings, as last read from the default preferences.
 */
public class SidebarConfiguration {
    private static SidebarConfiguration sInstance;
    /** The launcher's night mode, which the panel follows. */
    boolean night;
    /** The height kept for the dock at the bottom of the home screen; the handle sits above it. */
    int handleBottom;

    public static SidebarConfiguration getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SidebarConfiguration();
        }
        return sInstance;
    }

    public void load(Context context, SharedPreferences prefs) {
        night = prefs.getBoolean("pref_night_mode_enable", false);
        // This value goes straight into the handle window's y offset, so it is in pixels.
        handleBottom = prefs.getInt("pref_side_bar_hotseat_height", 0);
    }
}
