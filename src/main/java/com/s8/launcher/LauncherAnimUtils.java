/*
 * Static factories for animators: an empty AnimatorSet, or an ObjectAnimator that drives the named
 * float property of a view through the given values.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Makers of the launcher's animators. */
final class LauncherAnimUtils {

    private LauncherAnimUtils() {
    }

    static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
