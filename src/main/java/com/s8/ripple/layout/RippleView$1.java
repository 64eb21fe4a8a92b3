/*
 * Hands the end of the ripple animation back, through onRippleEnd, to the view that started it.
 */
package com.s8.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends the ripple when its animation ends. */
final class RippleView$1 extends AnimatorListenerAdapter {
    final RippleView view;

    RippleView$1(RippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.onRippleEnd();
    }
}
