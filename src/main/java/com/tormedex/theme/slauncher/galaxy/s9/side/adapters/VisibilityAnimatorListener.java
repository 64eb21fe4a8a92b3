/*
 * Keeps an ImageTextHolder's icon visible only while an animation runs: it is shown at start and
 * set GONE when the animation ends or is cancelled.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.animation.Animator;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ImageTextHolder;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    final SidebarAdapter owner;
    final ImageTextHolder panel;

    VisibilityAnimatorListener(SidebarAdapter sidebarAdapter, ImageTextHolder imageTextHolder) {
        this.owner = sidebarAdapter;
        this.panel = imageTextHolder;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.panel.icon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // The platform follows onAnimationCancel with onAnimationEnd, so either path leaves the
        // icon GONE and taking no layout space.
        this.panel.icon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.panel.icon.setVisibility(View.VISIBLE);
    }
}
