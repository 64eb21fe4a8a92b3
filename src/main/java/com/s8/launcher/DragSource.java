/*
 * Declares the callbacks a drag's origin receives: whether it allows fling-to-delete, when such a
 * fling finishes, and how a drop ended.
 */
package com.s8.launcher;

import android.view.View;

/** Where a drag starts; it hears how the drop went. */
public interface DragSource {
    boolean supportsFlingToDelete();

    void onFlingToDeleteCompleted();

    /**
     * The drag ended over target (null for none); success and widgetWasAdded tell whether the
     * target took the item.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean success, boolean widgetWasAdded);
}
