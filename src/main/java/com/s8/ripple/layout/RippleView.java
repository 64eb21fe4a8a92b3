/*
 * Clicking starts a ValueAnimator that grows the radius field; each update stores the value and
 * redraws. draw paints the circle over the children while the radius is above zero. When the
 * animation ends, onRippleEnd clears the circle and calls the completion listener, after the
 * ordinary click listener has already run.
 */
package com.s8.ripple.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that answers a tap with a grey circle spreading from its centre; when the circle has
 * filled the frame, the listener runs.
 */
public class RippleView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private static final int DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ValueAnimator mRipple;
    private OnRippleCompleteListener mListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x40808080);
        // A FrameLayout skips its own drawing unless told otherwise, so without this the circle
        // would never appear.
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    /** A tap while a ripple runs starts no second one. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mRipple != null && mRipple.isRunning()) {
            return handled;
        }
        // Half the diagonal reaches the corners from the centre: a 300 by 400 frame ends at a
        // radius of 250.
        mRipple = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()) / 2f).setDuration(DURATION);
        mRipple.addUpdateListener(this);
        mRipple.addListener(new RippleView$1(this));
        mRipple.start();
        return handled;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mRadius = (Float) animation.getAnimatedValue();
        invalidate();
    }

    /** The circle has filled the frame. */
    void onRippleEnd() {
        // A zero radius hides the circle at the next draw.
        mRadius = 0f;
        invalidate();
        if (mListener != null) {
            mListener.onComplete(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mRadius > 0f) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(View rippleView);
    }
}
