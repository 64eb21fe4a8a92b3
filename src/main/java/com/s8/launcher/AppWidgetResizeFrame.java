package com.s8.launcher;

import android.graphics.Rect;

/** Sizes of widgets on the home screen's cells. */
final class AppWidgetResizeFrame {

    private AppWidgetResizeFrame() {
    }

    /**
     * The size in dp of spanX by spanY cells, in rect as (min width, min height, max width,
     * max height); the grid's cells are the same size whichever way the phone is held.
     */
    static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        float density = launcher.getResources().getDisplayMetrics().density;
        int width = (int) (spanX * grid.cellWidthPx / density);
        int height = (int) (spanY * grid.cellHeightPx / density);
        rect.set(width, height, width, height);
        return rect;
    }
}
