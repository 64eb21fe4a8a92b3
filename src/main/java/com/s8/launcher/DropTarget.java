/*
 * Defines what a drop target must answer during a drag, and the DragObject that carries one drag's
 * state to it.
 */
package com.s8.launcher;

/** A view that dragged items can be dropped on. */
public interface DropTarget {

    /** A drag under way: the finger in the drag layer's coordinates, the item and its view. */
    class DragObject {
        public int x;
        public int y;
        public DragView dragView;
        public Object dragInfo;
        public DragSource dragSource;
        /** Set by a target that animates the drag view away itself. */
        public boolean deferDragViewCleanupPostAnimation;
    }

    /** Whether the item may be dropped where the finger is. */
    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);
}
