package com.s8.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.s8.launcher.setting.data.SettingData;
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
        mContent = (CellLayout) findViewById(R.id.layout);
    }

    void setup(DeviceProfile grid) {
        int count = (int) grid.numHotseatIcons;
        if (grid.isVerticalBarLayout()) {
            mContent.setGridSize(1, count);
        } else {
            mContent.setGridSize(count, 1);
        }
    }

    /** Puts the button that opens the drawer in the dock cell of rank hotseatAllAppsRank. */
    void addAllAppsButton(DeviceProfile grid, OnClickListener listener) {
        BubbleTextView button = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.application, mContent, false);
        Drawable icon = getResources().getDrawable(R.drawable.all_apps_button_icon);
        icon.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
        button.setCompoundDrawables(null, icon, null, null);
        button.setContentDescription(getResources().getString(R.string.all_apps_button_label));
        if (SettingData.getShowDockAppLabel(getContext())) {
            button.setText(R.string.all_apps_button_label);
        }
        button.setOnClickListener(listener);
        int rank = grid.hotseatAllAppsRank;
        boolean vertical = grid.isVerticalBarLayout();
        mContent.addViewToCellLayout(button, -1, R.id.all_apps_button, new CellLayout.LayoutParams(vertical ? 0 : rank,
                vertical ? (int) grid.numHotseatIcons - rank - 1 : 0, 1, 1), true);
    }

    CellLayout getLayout() {
        return mContent;
    }
}
