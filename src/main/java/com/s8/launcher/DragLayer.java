package com.s8.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/** The launcher's root view, holding the workspace, the dock and the panels over them. */
public class DragLayer extends FrameLayout {
    private final Rect mInsets = new Rect();
    private final Rect mHitRect = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The system bars' insets go to the children that keep clear of them. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        for (int i = 0; i < getChildCount(); i++) {
            onViewAdded(getChildAt(i));
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(mInsets);
        }
    }

    /** Whether the event, in this layer's coordinates, falls on the descendant view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        mHitRect.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }
}
