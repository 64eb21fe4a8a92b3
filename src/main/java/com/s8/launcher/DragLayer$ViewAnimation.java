/*
 * Drives one animateView run from a single ValueAnimator. On every frame it turns the animated
 * fraction into a translation, scale and alpha between the captured start and end. Once the
 * animator ends, it runs the completion callback and, if asked, takes the view out of its parent.
 * The same object is both the update listener and the end listener, so its fields hold all the
 * state of one run.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/** One step of DragLayer.animateView's move, and its end. */
final class DragLayer$ViewAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final View mView;
    private final Rect mFrom;
    private final Rect mTo;
    private final float mStartAlpha;
    private final float mFinalAlpha;
    private final float mStartScaleX;
    private final float mStartScaleY;
    private final float mFinalScaleX;
    private final float mFinalScaleY;
    private final Interpolator mMotionInterpolator;
    private final Interpolator mAlphaInterpolator;
    private final Runnable mOnComplete;
    private final boolean mRemoveView;

    DragLayer$ViewAnimation(View view, Rect from, Rect to, float finalAlpha, float finalScaleX, float finalScaleY,
            Interpolator motionInterpolator, Interpolator alphaInterpolator, Runnable onComplete, boolean removeView) {
        mView = view;
        // The rects are copied, so the caller may reuse or change its own while the animation
        // runs.
        mFrom = new Rect(from);
        mTo = new Rect(to);
        // Start alpha and scale are read from the view here, at construction, so they are the
        // values it has when animateView starts the animator.
        mStartAlpha = view.getAlpha();
        mFinalAlpha = finalAlpha;
        mStartScaleX = view.getScaleX();
        mStartScaleY = view.getScaleY();
        mFinalScaleX = finalScaleX;
        mFinalScaleY = finalScaleY;
        mMotionInterpolator = motionInterpolator;
        mAlphaInterpolator = alphaInterpolator;
        mOnComplete = onComplete;
        mRemoveView = removeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // Without an interpolator a value follows the fraction linearly; motion drives translation
        // and scale together, while alpha may follow its own curve.
        float motion = mMotionInterpolator != null ? mMotionInterpolator.getInterpolation(t) : t;
        float alpha = mAlphaInterpolator != null ? mAlphaInterpolator.getInterpolation(t) : t;
        // Translation is set absolutely, to from's top left plus the interpolated offset:
        // from.left 100, to.left 300 and motion 0.25 give 150.
        mView.setTranslationX(mFrom.left + (mTo.left - mFrom.left) * motion);
        mView.setTranslationY(mFrom.top + (mTo.top - mFrom.top) * motion);
        mView.setScaleX(mStartScaleX + (mFinalScaleX - mStartScaleX) * motion);
        mView.setScaleY(mStartScaleY + (mFinalScaleY - mStartScaleY) * motion);
        mView.setAlpha(mStartAlpha + (mFinalAlpha - mStartAlpha) * alpha);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback runs before the view is removed, so it still finds the view in its parent.
        if (mOnComplete != null) {
            mOnComplete.run();
        }
        if (mRemoveView && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
