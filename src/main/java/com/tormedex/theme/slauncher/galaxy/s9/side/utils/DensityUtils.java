package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.s8.launcher.util.UIUtil;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        UIUtil.setWindowStatusBarColor(activity.getWindow(), color, 0);
    }

    /** The system's navigation bar height in pixels, 0 where it names none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
