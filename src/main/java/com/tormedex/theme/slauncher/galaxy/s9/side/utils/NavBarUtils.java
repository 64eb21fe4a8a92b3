/*
 * Asks the platform's own resources, by name, whether a software navigation bar is configured and
 * how tall it is.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Whether the device shows an on-screen navigation bar, and its height.
 */
public final class NavBarUtils {

    private NavBarUtils() {
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier answers 0 when the platform lacks the resource, and that reads here as no
        // navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * The system's navigation bar height in pixels, or 0 where the system names none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
