/*
 * Sets the colour of a window's status bar.
 */
package com.s8.launcher.util;

import android.view.Window;
import android.view.WindowManager;

public final class UIUtil {

    private UIUtil() {
    }

    /** Paints the status bar above an action bar in the bar's colour. */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        // The window must draw the system bar backgrounds before setStatusBarColor has any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
