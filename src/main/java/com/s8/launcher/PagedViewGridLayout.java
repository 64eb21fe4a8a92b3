/*
 * A GridLayout page that sets its row count from cellCountY, keeps cellCountX for callers and can
 * run a callback after every layout.
 */
package com.s8.launcher;

import android.content.Context;
import android.widget.GridLayout;

/** A page of the edit mode's widgets or wallpapers, cellCountX entries a row. */
public class PagedViewGridLayout extends GridLayout {
    private final int mCellCountX;
    private Runnable mOnLayoutListener;

    PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        mCellCountX = cellCountX;
        setRowCount(cellCountY);
    }

    int getCellCountX() {
        return mCellCountX;
    }

    /** Runs after each layout of the page, until it is taken away. */
    void setOnLayoutListener(Runnable listener) {
        mOnLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super has placed the children, so the callback sees their final positions.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }

    void removeAllViewsOnPage() {
        removeAllViews();
        // Dropping the listener as well keeps an emptied page from running it on later layouts.
        mOnLayoutListener = null;
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
