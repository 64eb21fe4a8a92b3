/*
 * Wraps the dock's CellLayout. setup sizes its grid from the device profile, addAllAppsButton
 * places the drawer button in it, and the getters hand the layout to Launcher. In a vertical bar
 * the single column counts ranks from the bottom, and Launcher.isAllAppsShortcutRank mirrors that
 * mapping.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.s8.launcher.widget.HotseatCellLayout;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/** The dock: one row of cells, a column when the bar stands at the side. */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found once, after inflation. setup and the getters assume a child with id layout exists.
        mContent = findViewById(R.id.layout);
    }

    void setup(DeviceProfile grid) {
        // numHotseatIcons is cast to int, so any fraction is dropped; for example, 5.0 gives five
        // cells.
        int count = (int) grid.numHotseatIcons;
        if (grid.isVerticalBarLayout()) {
            mContent.setGridSize(1, count);
        } else {
            mContent.setGridSize(count, 1);
        }
    }

    /** Puts the button that opens the drawer in the dock cell of rank hotseatAllAppsRank. */
    void addAllAppsButton(DeviceProfile grid, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setBackgroundResource(R.drawable.all_apps_button_icon);
        button.setGravity(Gravity.CENTER);
        button.setText(R.string.all_apps_button_label);
        button.setTextColor(Color.DKGRAY);
        FrameLayout cell = new FrameLayout(getContext());
        cell.addView(button, new FrameLayout.LayoutParams(grid.hotseatIconSizePx, grid.hotseatIconSizePx, Gravity.CENTER));
        cell.setOnClickListener(listener);
        int rank = grid.hotseatAllAppsRank;
        boolean vertical = grid.isVerticalBarLayout();
        // In a vertical bar, cellY = count - rank - 1, so with 5 icons rank 0 lands in cell 4, the
        // bottom. A horizontal dock uses the rank as cellX.
        mContent.addViewToCellLayout(cell, -1, R.id.all_apps_button, new CellLayout.LayoutParams(vertical ? 0 : rank,
                vertical ? (int) grid.numHotseatIcons - rank - 1 : 0, 1, 1), true);
    }

    CellLayout getLayout() {
        return mContent;
    }

    /** The dock screen in view. */
    HotseatCellLayout getCurLayout() {
        // This is a cast, so the view with id layout must be a HotseatCellLayout, or this throws
        // ClassCastException.
        return (HotseatCellLayout) mContent;
    }
}
