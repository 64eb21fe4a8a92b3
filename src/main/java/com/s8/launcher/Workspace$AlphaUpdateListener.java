/*
 * Keeps a view's visibility in step with its alpha during an animation. The listener turns on a
 * hardware layer and shows the view at start, checks visibility again on each frame and at the
 * end, and drops the layer when the animation ends.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class Workspace$AlphaUpdateListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    View view;

    public Workspace$AlphaUpdateListener(View v) {
        this.view = v;
    }

    public static void updateVisibility(View view) {
        // A view that has faded out becomes GONE when accessibility is on and INVISIBLE otherwise,
        // and the overview panel always becomes GONE. Alpha above 0.01 makes the view VISIBLE.
        int visibility = Workspace.sAccessibilityEnabled ? View.GONE : View.INVISIBLE;
        int newVisibility;
        if (view.getAlpha() < 0.01F && view.getVisibility() != visibility) {
            if (view.getId() == R.id.overview_panel) {
                newVisibility = View.GONE;
            } else {
                newVisibility = visibility;
            }
            view.setVisibility(newVisibility);
            return;
        }
        if (view.getAlpha() > 0.01F && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void onAnimationStart(Animator animation) {
        this.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The overview panel is not forced visible at start; updateVisibility shows it once its
        // alpha rises.
        if (this.view.getId() != R.id.overview_panel) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    public final void onAnimationEnd(Animator animation) {
        this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        updateVisibility(this.view);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        updateVisibility(this.view);
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
