/*
 * Accepts every drop and does nothing with it, so DragController tells the source the drop was
 * accepted, and the source decides what becomes of the item.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bar shown over the edit panel while an item is dragged: an item dropped on it is not placed. */
public class DeleteDropTarget extends TextView implements DropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return true;
    }

    @Override
    public void onDrop(DragObject d) {
    }
}
