package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.s8.launcher.LauncherApplication;

/**
 * The device's memory as the system reports it, and which apps the memory boost may stop.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        return memoryInfo(LauncherApplication.getContext()).totalMem;
    }

    /** Available memory in bytes. */
    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    /** System and persistent apps are left running. */
    public static boolean isKillable(ApplicationInfo info) {
        return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT)) == 0;
    }
}
