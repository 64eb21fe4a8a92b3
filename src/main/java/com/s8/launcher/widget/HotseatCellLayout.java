/*
 * A CellLayout for the dock that adds only a public screen-id field.
 */
package com.s8.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.s8.launcher.CellLayout;

/** The dock's cells. */
public class HotseatCellLayout extends CellLayout {
    /** The dock has one screen, id 0; the stored dock count belongs to it. */
    public long mHotseatScreenId;

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
