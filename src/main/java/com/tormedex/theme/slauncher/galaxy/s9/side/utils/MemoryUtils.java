/*
 * Tests an app's flags against the system and persistent bits. Either bit set makes isKillable
 * false, so only plain user apps pass.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.content.pm.ApplicationInfo;

/**
 * Which apps the memory boost may stop.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** System and persistent apps are left running. */
    public static boolean isKillable(ApplicationInfo info) {
        return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT)) == 0;
    }
}
