/*
 * Gesture callbacks for a RippleView. A long press draws a ripple at the touch point and then runs
 * the view's action. Single taps are consumed by returning true and do nothing else.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RippleView rippleView;

    RippleGestureListener(RippleView view) {
        rippleView = view;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        rippleView.createRipple(e);
        // Passes true to runAction after the ripple is created.
        RippleView.runAction(rippleView, true);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
