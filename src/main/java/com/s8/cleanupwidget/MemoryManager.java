/*
 * Reads total and available memory from a fresh ActivityManager.MemoryInfo on every call. Cleaning
 * calls killBackgroundProcesses for each installed package that is neither flagged as system nor
 * this app. getTotalMemory takes its context from LauncherApplication, so callers pass none.
 */
package com.s8.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.s8.launcher.LauncherApplication;

/** The device's memory, and cleaning it by ending the background processes of other apps. */
public final class MemoryManager {

    private MemoryManager() {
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
    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    /** Kills the background processes of every installed app but this one and the system's. */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Skips FLAG_SYSTEM packages and this app's own package. The platform requires the
            // KILL_BACKGROUND_PROCESSES permission for the call.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(app.packageName);
            }
        }
    }
}
