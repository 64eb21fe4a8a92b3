/*
 * Drives the fan view of a ClearViewIconCircle through one clean-up animation: the start shows the
 * blurred fan background, and the end restores the sharp one, then either starts nextAnimator or
 * calls finishClear and hides the fan.
 */
package com.s8.widget;

import android.animation.Animator;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 清理动画的监听，切换风扇的背景，结束时通知清理结果
 */
final class CircleAnimatorListener implements Animator.AnimatorListener {
	final ClearViewIconCircle circle;

	CircleAnimatorListener(ClearViewIconCircle circle) {
		this.circle = circle;
	}

    @Override
    public final void onAnimationEnd(Animator animation) {
    	circle.fanView.setBackgroundResource(R.drawable.clear_fan);
        if (circle.nextAnimator != null) {
        	circle.nextAnimator.start();
        } else {
            circle.finishClear();
        	circle.fanView.setVisibility(View.GONE);
        }
        
        // This runs after every animation end, whether it chains or finishes. The result is
        // fetched and reported only when a listener is set.
        if (circle.clearListener != null) {
        	circle.clearResult = circle.getClearResult();
        	circle.clearListener.onClearFinished(circle.clearResult);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    	circle.fanView.setBackgroundResource(R.drawable.clear_fan_blurry);
    }
}
