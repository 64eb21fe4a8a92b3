/*
 * A CellLayout built from a Context alone; it adds no behaviour of its own.
 */
package com.s8.launcher;

import android.content.Context;

/** A page of cells that the edit mode measures to learn its page spacing. */
public class PagedViewCellLayout extends CellLayout {

    public PagedViewCellLayout(Context context) {
        super(context);
    }
}
