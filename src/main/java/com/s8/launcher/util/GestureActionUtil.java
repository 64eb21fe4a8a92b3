package com.s8.launcher.util;

import android.content.Context;
import android.content.res.Resources;

public final class GestureActionUtil {

    private GestureActionUtil() {
    }

    /** The system status bar's height in pixels, or 0 where the platform names none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
