package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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

    CellLayout getLayout() {
        return mContent;
    }
}
