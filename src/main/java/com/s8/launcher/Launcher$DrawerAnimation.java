/*
 * Serves as both the update listener and the end listener of Launcher's drawer animator. Each
 * frame maps the fraction to how much of the drawer shows and applies that.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The drawer's opening or closing: it zooms, or slides up (ALL_APPS_PULL_UP); for the circle its
 * colour also fades; the tab host hears each step and the end.
 */
final class Launcher$DrawerAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final AppsCustomizeTabHost host;
    final boolean animated;
    final boolean toWorkspace;

    Launcher$DrawerAnimation(Launcher launcher, AppsCustomizeTabHost host, boolean animated, boolean toWorkspace) {
        this.launcher = launcher;
        this.host = host;
        this.animated = animated;
        this.toWorkspace = toWorkspace;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // Closing runs backward: at t = 0.25, shown is 0.75, so the scale is 0.975, and in
        // slide-up mode the drawer sits a quarter of its height down.
        float shown = toWorkspace ? 1f - t : t;
        if (Launcher.ALL_APPS_PULL_UP) {
            host.setTranslationY((1f - shown) * host.getHeight());
        } else {
            host.setAlpha(shown);
            host.setScaleX(0.9f + 0.1f * shown);
            host.setScaleY(0.9f + 0.1f * shown);
        }
        if (Launcher.isCircle && host.mAppsCustomizeBgDrawable != null) {
            // For example, a shown value of 0.75 gives alpha 191.
            host.mAppsCustomizeBgDrawable.setAlpha((int) (255 * shown));
        }
        host.onLauncherTransitionStep(t);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (toWorkspace) {
            // Only closing hides the host; opening leaves it visible. The end also fires on
            // cancel, so a cancelled close hides the host until switchDrawer shows it again.
            host.setVisibility(View.GONE);
        }
        host.onLauncherTransitionEnd(launcher, animated, toWorkspace);
    }
}
