/*
 * Serves as the launcher's top-level touch and overlay container. It passes system-bar insets to
 * children that implement Insettable and lets the drag controller see every touch before anything
 * else. It closes a resize frame or an open folder when a press lands outside it. It also maps a
 * descendant's bounds into its own coordinates and runs the move, scale and fade animation of drag
 * views, which FolderIcon uses to fly a dropped item into a folder. setup must run before drags or
 * folder closing take effect, since both fields start null.
 */
package com.s8.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/** The launcher's root view, holding the workspace, the dock and the panels over them. */
public class DragLayer extends FrameLayout {
    private final Rect mInsets = new Rect();
    private final Rect mHitRect = new Rect();
    private Launcher mLauncher;
    private DragController mDragController;
    private AppWidgetResizeFrame mResizeFrame;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The system bars' insets go to the children that keep clear of them. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // Children already attached get the new insets too; onViewAdded covers only views added
        // later, so without this loop a change of bars would leave them stale.
        for (int i = 0; i < getChildCount(); i++) {
            onViewAdded(getChildAt(i));
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children added before the first insets arrive get the all-zero rect the field starts
        // with.
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(mInsets);
        }
    }

    void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
    }

    /**
     * A running drag takes the touches; a touch outside a resize frame closes it; a touch outside
     * an open folder closes it and goes no further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag controller is asked first, so while it claims the events no folder or resize
        // logic sees them.
        if (mDragController != null && mDragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        // Closing the resize frame does not consume the press, so it still reaches whatever lies
        // under it.
        if (mResizeFrame != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isEventOverView(mResizeFrame, ev)) {
            clearResizeFrame();
        }
        Folder folder = mLauncher != null ? mLauncher.getOpenFolder() : null;
        // Returning true after closing keeps the press from also reaching the workspace beneath
        // the folder; before setup mLauncher is null and this step is skipped.
        if (folder != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isEventOverView(folder, ev)) {
            mLauncher.closeFolder();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (mDragController != null && mDragController.onTouchEvent(ev)) || super.onTouchEvent(ev);
    }

    /**
     * The descendant's bounds in this layer's coordinates, through the offsets, scrolls and
     * transformations (such as the shrunk workspace) between them; returns the descendant's scale.
     */
    float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        float[] pts = {0, 0, descendant.getWidth(), descendant.getHeight()};
        float scale = 1f;
        // Walks from the descendant up to this layer. For each view, its matrix is applied first,
        // then its position within its parent less the parent's scroll. For a 100x50 view at left
        // 10, top 20 in an unscrolled parent with an identity matrix, the points become (10, 20)
        // and (110, 70).
        for (View v = descendant; v != this && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            v.getMatrix().mapPoints(pts);
            // Only the X scales are multiplied: a child at 0.5 inside a workspace at 0.8 returns
            // 0.4.
            scale *= v.getScaleX();
            View parent = (View) v.getParent();
            for (int i = 0; i < 4; i += 2) {
                pts[i] += v.getLeft() - parent.getScrollX();
                pts[i + 1] += v.getTop() - parent.getScrollY();
            }
        }
        // The two mapped corners are rounded to whole pixels.
        r.set(Math.round(pts[0]), Math.round(pts[1]), Math.round(pts[2]), Math.round(pts[3]));
        return scale;
    }

    /**
     * Moves view (a child of this layer) from the top left of from to that of to in duration ms,
     * scaling it to finalScaleX/Y about its centre and fading it to finalAlpha; then runs
     * onCompleteRunnable and, for animationEndStyle 0, removes the view. anchorRect goes unused.
     */
    public void animateView(DragView view, Rect from, Rect to, float finalAlpha, float finalScaleX, float finalScaleY,
            int duration, Interpolator motionInterpolator, Interpolator alphaInterpolator,
            Runnable onCompleteRunnable, int animationEndStyle, Rect anchorRect) {
        // The pivot goes to the centre so the scale keeps the view centred; this reads the
        // measured size, which DragView sets in its constructor.
        view.setPivotX(view.getMeasuredWidth() / 2f);
        view.setPivotY(view.getMeasuredHeight() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        DragLayer$ViewAnimation animation = new DragLayer$ViewAnimation(view, from, to, finalAlpha, finalScaleX,
                finalScaleY, motionInterpolator, alphaInterpolator, onCompleteRunnable, animationEndStyle == 0);
        animator.addUpdateListener(animation);
        animator.addListener(animation);
        animator.start();
    }

    /** Shows the resize frame over the widget of the cell layout, in place of any other; a touch outside it closes it. */
    void addResizeFrame(View widget, CellLayout cellLayout) {
        // Any earlier frame is removed first, so this layer tracks at most one.
        clearResizeFrame();
        mResizeFrame = new AppWidgetResizeFrame(getContext(), widget, cellLayout, this);
        addView(mResizeFrame);
    }

    void clearResizeFrame() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }

    /** Whether the event, in this layer's coordinates, falls on the descendant view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        // The hit rect is reused between calls instead of allocated per touch; the event's
        // coordinates are truncated to ints before the test.
        mHitRect.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }
}
