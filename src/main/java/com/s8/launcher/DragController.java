/*
 * The drag layer sends every touch through onInterceptTouchEvent, which records the last point,
 * and startDrag uses that point to fix where the bitmap hangs from the finger. While mDragObject
 * is set, the layer keeps the touches and onTouchEvent moves the drag view. Up drops on the
 * topmost shown target under the finger and cancel drops nowhere. Either way the source hears the
 * outcome and the delete panel is hidden again.
 */
package com.s8.launcher;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag: the drag layer hands it the touches, the drag view follows the finger, and on
 * release the drop target under the finger gets the item.
 */
public class DragController {
    /** The item is copied to where it is dropped; the source keeps its own. */
    public static final int DRAG_ACTION_COPY = 1;

    private final Launcher mLauncher;
    /**
     * Searched from last to first, so targets added later win where they overlap.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final Rect mTempRect = new Rect();
    /**
     * Non-null exactly while a drag runs.
     */
    private DropTarget.DragObject mDragObject;
    private int mLastTouchX;
    private int mLastTouchY;

    DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    boolean isDragging() {
        return mDragObject != null;
    }

    /**
     * Starts dragging dragInfo, drawn as bitmap over the view v. The finger keeps the point of v it
     * last touched (v's centre when it never did), moved by dragOffset.
     */
    public void startDrag(View v, Bitmap bitmap, DragSource source, Object dragInfo, int dragAction,
            Point dragOffset, float initialScale) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getDescendantRectRelativeToSelf(v, mTempRect);
        // A touch point outside v, such as one left over from an earlier touch, is replaced by v's
        // centre.
        if (!mTempRect.contains(mLastTouchX, mLastTouchY)) {
            mLastTouchX = mTempRect.centerX();
            mLastTouchY = mTempRect.centerY();
        }
        // The ratio of v's on-screen width to the bitmap's width maps the touch offset inside v
        // into bitmap pixels. For example, v 200 px wide, a 100 px bitmap and a touch 60 px in
        // give a registration of 30.
        float scale = mTempRect.width() / (float) Math.max(1, bitmap.getWidth());
        int registrationX = (int) ((mLastTouchX - mTempRect.left) / scale);
        int registrationY = (int) ((mLastTouchY - mTempRect.top) / scale);
        // dragOffset shifts the registration point, which moves where the bitmap sits under the
        // finger.
        if (dragOffset != null) {
            registrationX -= dragOffset.x;
            registrationY -= dragOffset.y;
        }
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        mDragObject.x = mLastTouchX;
        mDragObject.y = mLastTouchY;
        mDragObject.dragView = new DragView(mLauncher, bitmap, registrationX, registrationY, initialScale);
        mDragObject.dragView.show(dragLayer, mLastTouchX, mLastTouchY);
        // The delete panel shows for the length of the drag; drop hides it.
        mLauncher.getOverviewDelePanel().setVisibility(View.VISIBLE);
    }

    /** Notes where the finger is; while a drag runs, the drag layer keeps the touches for it. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        mLastTouchX = (int) ev.getX();
        mLastTouchY = (int) ev.getY();
        return isDragging();
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        // Both the drag object and the last touch follow the finger, so the drop uses the final
        // point.
        mDragObject.x = mLastTouchX = (int) ev.getX();
        mDragObject.y = mLastTouchY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragObject.dragView.move(mDragObject.x, mDragObject.y);
                break;
            case MotionEvent.ACTION_UP:
                mDragObject.dragView.move(mDragObject.x, mDragObject.y);
                drop(findDropTarget(mDragObject.x, mDragObject.y));
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(null);
                break;
        }
        return true;
    }

    /** The last added target whose view is shown under the point. */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            View view = (View) mDropTargets.get(i);
            if (view.isShown()) {
                mLauncher.getDragLayer().getDescendantRectRelativeToSelf(view, mTempRect);
                if (mTempRect.contains(x, y)) {
                    return mDropTargets.get(i);
                }
            }
        }
        return null;
    }

    private void drop(DropTarget target) {
        DropTarget.DragObject d = mDragObject;
        // Cleared before any callback, so isDragging is already false while the target and source
        // handle the drop.
        mDragObject = null;
        boolean accepted = target != null && target.acceptDrop(d);
        if (accepted) {
            target.onDrop(d);
        }
        // The source hears of every end, accepted or not; with no target it gets a null view.
        d.dragSource.onDropCompleted((View) target, d, accepted, accepted);
        // A source may set deferDragViewCleanupPostAnimation and remove the drag view itself
        // later.
        if (!d.deferDragViewCleanupPostAnimation) {
            d.dragView.remove();
        }
        mLauncher.getOverviewDelePanel().setVisibility(View.GONE);
    }
}
