package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * The home screen: pages of CellLayout, page n holding the desktop items of screen n.
 */
public class Workspace extends PagedView {
    static boolean sAccessibilityEnabled;
    /** Whether the two-finger swipe gestures are on. */
    static boolean sTwoFingersUpDownOn;

    final Launcher mLauncher;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        sAccessibilityEnabled = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }

    /** Overview mode is when the launcher shows its overview panel below the shrunk pages. */
    boolean isInOverviewMode() {
        return mLauncher.mOverviewPanel.getVisibility() == View.VISIBLE;
    }

    /** Adds an empty page of the desktop grid at the end. */
    CellLayout insertNewWorkspaceScreen() {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.setGridSize((int) grid.numColumns, (int) grid.numRows);
        addView(page);
        return page;
    }

    /** Places the view of an item: on the dock for container -101, else on its page, made if missing. */
    void addInScreen(View child, ItemInfo info) {
        CellLayout layout;
        if (info.container == -101L) {
            layout = mLauncher.getHotseat().getLayout();
        } else {
            while (getChildCount() <= info.screenId) {
                insertNewWorkspaceScreen();
            }
            layout = (CellLayout) getChildAt((int) info.screenId);
        }
        layout.addViewToCellLayout(child, -1, (int) info.id, new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY), true);
    }
}
