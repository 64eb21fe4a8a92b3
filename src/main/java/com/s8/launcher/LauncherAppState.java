/*
 * Keeps one process-wide instance that links the icon cache to the launcher model and holds the
 * screen grid, plus a static reference to the content provider. LauncherApplication.onCreate
 * builds the instance through setApplicationContext, and LauncherProvider.onCreate registers
 * itself through setLauncherProvider. getDynamicGrid stays null until initDynamicGrid has run.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The state the launcher's parts share: icons, the item model, the stored items and the grid of
 * this screen.
 */
public class LauncherAppState {
    /**
     * Null until setApplicationContext runs.
     */
    private static LauncherAppState INSTANCE;
    private static LauncherProvider sLauncherProvider;

    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private DynamicGrid mDynamicGrid;

    private LauncherAppState(Context context) {
        mIconCache = new IconCache(context);
        mModel = new LauncherModel();
        mModel.mIconCache = mIconCache;
    }

    static void setApplicationContext(Context context) {
        INSTANCE = new LauncherAppState(context);
    }

    public static LauncherAppState getInstance() {
        return INSTANCE;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    LauncherModel getModel() {
        return mModel;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    /** Builds the grid for a screen of the given real and available sizes in pixels. */
    DeviceProfile initDynamicGrid(Context context, int widthPx, int heightPx, int availableWidthPx, int availableHeightPx) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter side is passed first and the longer second, whatever the orientation, so
        // 1080 by 1920 pixels and 1920 by 1080 give the same pair of arguments.
        mDynamicGrid = new DynamicGrid(context, context.getResources(),
                DynamicGrid.dpiFromPx(Math.min(widthPx, heightPx), dm), DynamicGrid.dpiFromPx(Math.max(widthPx, heightPx), dm),
                widthPx, heightPx, availableWidthPx, availableHeightPx);
        return mDynamicGrid.getDeviceProfile();
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    public static LauncherProvider getLauncherProvider() {
        return sLauncherProvider;
    }
}
