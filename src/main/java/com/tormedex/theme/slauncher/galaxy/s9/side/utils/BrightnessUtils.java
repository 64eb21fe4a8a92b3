/*
 * Bridges the system brightness setting and a window's own brightness. getBrightness turns the
 * 0–255 system level into a percentage, and refresh divides that back into the window's 0–1 range.
 * The value therefore carries the rounding from the step in between. refresh casts its context to
 * Activity, so callers check shouldRefresh first.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Reads the system brightness for the torch screen's screen light, and makes a window follow it.
 */
public final class BrightnessUtils {

    private BrightnessUtils() {
    }

    public static boolean isAutoBrightness(Context context) {
        // When the setting is absent, the default 0 is the manual mode, so the answer is false.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * The system brightness as a percentage, the unit TorchActivity.setScreenBrightness takes.
     */
    public static int getBrightness(Context context) {
        int level = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // A system level of 128 gives 12800/255 = 50.2, rounded to 50. A missing setting falls
        // back to 255, which gives 100.
        return Math.round(level * 100f / 255f);
    }

    /**
     * Only an activity has a window to refresh.
     */
    public static boolean shouldRefresh(Context context) {
        return context instanceof Activity;
    }

    /**
     * Gives the activity's window the system's level at once, or hands it back to the system under
     * automatic brightness.
     */
    public static void refresh(Context context) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE lets the window follow the system's automatic level. Otherwise
        // 50 becomes 0.5.
        params.screenBrightness = isAutoBrightness(context)
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : getBrightness(context) / 100f;
        window.setAttributes(params);
    }
}
