/*
 * Builds the device profile once, from a fixed table of screen classes and this screen's sizes. It
 * then replaces the profile's drawer grid sizes with those from the drawer settings, and
 * getDeviceProfile hands out that single instance. The static helpers convert between dp, sp and
 * pixels using the screen's metrics.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * Picks the device profile for this screen from the known screen classes.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 48 dp at densityDpi 320 (scale 2) gives 96.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        // Works like pxFromDp but is also scaled by the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        // The inverse of pxFromDp, without rounding: 96 px at densityDpi 320 gives 96 / 2 = 48.
        return size / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    DynamicGrid(Context context, Resources resources, float minWidthDps, float minHeightDps,
            int widthPx, int heightPx, int availableWidthPx, int availableHeightPx) {
        ArrayList<DeviceProfile> profiles = new ArrayList<DeviceProfile>();
        // name, min width and height (dp), rows, columns, icon size (dp), label size (sp),
        // hotseat icons, hotseat icon size (dp)
        profiles.add(new DeviceProfile("Small phone", 320, 480, 4, 4, 48, 12, 5, 48));
        // The entries run from the smallest screen to the largest.
        profiles.add(new DeviceProfile("Phone", 360, 640, 5, 4, 54, 13, 5, 54));
        profiles.add(new DeviceProfile("Large phone", 411, 731, 5, 5, 56, 13, 5, 56));
        profiles.add(new DeviceProfile("Tablet", 600, 960, 5, 5, 64, 14, 5, 64));
        profiles.add(new DeviceProfile("Large tablet", 768, 1024, 5, 6, 72, 14, 7, 72));
        mProfile = new DeviceProfile(context, profiles, minWidthDps, minHeightDps, widthPx, heightPx,
                availableWidthPx, availableHeightPx, resources);
        // The drawer grid: the sizes chosen in the drawer settings, else this screen's defaults.
        mProfile.updateFromConfiguration(resources, widthPx, heightPx, availableWidthPx, availableHeightPx, context, true);
        // These assignments come after updateFromConfiguration, so they replace any drawer grid it
        // set.
        mProfile.allAppsPortraitGridNumRows = SettingData.getDrawerGridSize(context, "pref_drawer_grid_row_size");
        mProfile.allAppsPortraitGridNumCols = SettingData.getDrawerGridSize(context, "pref_drawer_grid_cloumn_size");
        mProfile.allAppsLandscapeGridNumRows = SettingData.getDrawerGridSize(context, "pref_drawer_landscape_grid_row_size");
        mProfile.allAppsLandscapeGridNumCols = SettingData.getDrawerGridSize(context, "pref_drawer_landscape_grid_cloumn_size");
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
