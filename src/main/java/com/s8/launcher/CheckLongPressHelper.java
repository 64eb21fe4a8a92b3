/*
 * Times a long press by posting itself on ACTION_DOWN and removing itself on up or cancel. If it
 * fires first, it performs the frame's long click, and from then until the next down the frame
 * intercepts every event. The frame must pass every event it sees through onInterceptTouchEvent.
 */
package com.s8.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A widget's own views take its touches, so the widget's frame watches them: a finger held down
 * long enough is the frame's long press, and the rest of that touch is the frame's.
 */
final class CheckLongPressHelper implements Runnable {
    private final View mView;
    private boolean mHasPerformedLongPress;

    CheckLongPressHelper(View view) {
        mView = view;
    }

    /** Whether the frame takes the touch from its children; called from onInterceptTouchEvent. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHasPerformedLongPress) {
            // A new down clears the flag, so each gesture starts fresh.
            mHasPerformedLongPress = ev.getActionMasked() != MotionEvent.ACTION_DOWN;
            if (mHasPerformedLongPress) {
                return true;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mView.postDelayed(this, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mView.removeCallbacks(this);
                break;
        }
        return false;
    }

    @Override
    public void run() {
        // Skipped once the view is detached. The flag is set only when a long-click listener
        // consumed the click.
        if (mView.getParent() != null && mView.performLongClick()) {
            mHasPerformedLongPress = true;
        }
    }
}
