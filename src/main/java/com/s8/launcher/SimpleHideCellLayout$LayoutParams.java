package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** A child's cell on a SimpleHideCellLayout page and the position measured for it. */
final class SimpleHideCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    int cellX;
    int cellY;
    int x;
    int y;

    SimpleHideCellLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    SimpleHideCellLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    SimpleHideCellLayout$LayoutParams(int cellX, int cellY) {
        super(MATCH_PARENT, MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
