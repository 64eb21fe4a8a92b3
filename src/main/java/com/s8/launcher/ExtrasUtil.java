/*
 * Holds static view-animation helpers; the class cannot be instantiated.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.view.View;

/** Small view animations. */
public final class ExtrasUtil {

    private ExtrasUtil() {
    }

    /** Fades out to GONE while in fades in from transparent; the listener follows out's fade. */
    public static void AnimationAlpha(View out, View in, int duration, Animator.AnimatorListener listener) {
        // The incoming view starts transparent and visible, so its fade never jumps from an
        // earlier alpha.
        in.setAlpha(0f);
        in.setVisibility(View.VISIBLE);
        in.animate().alpha(1f).setDuration(duration);
        // The outgoing view stays at alpha 0 after becoming GONE, so showing it later needs its
        // alpha restored.
        out.animate().alpha(0f).setDuration(duration).setListener(listener).withEndAction(new ExtrasUtil$1(out));
    }
}
