/*
 * Draws '#' and A to Z in equal slots down its height and maps the height of a touch to one of
 * them. A slide reports to the listener only when the finger enters a different slot. Lifting or
 * cancelling forgets the last slot, so the next press reports again.
 */
package com.s8.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The quick A-Z bar: '#' and the letters in a column; touching or sliding along it tells the
 * listener each letter the finger reaches.
 */
public class RulerView extends View {
    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerView$OnRulerChangeListener mListener;
    /**
     * The last slot reported, or -1 between touches.
     */
    private int mLastIndex = -1;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF808080);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setOnRulerChangeListener(RulerView$OnRulerChangeListener listener) {
        mListener = listener;
    }

    private float letterHeight() {
        // Each character gets an equal share of the padded height: 270 px with no padding gives 10
        // px each.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            // Subtracting half of ascent plus descent centres the glyph on the midline of its
            // slot.
            float y = getPaddingTop() + (i + 0.5f) * letterHeight() - (mPaint.ascent() + mPaint.descent()) / 2f;
            canvas.drawText(LETTERS, i, i + 1, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mLastIndex = -1;
            return true;
        }
        // With 10 px slots, y = 35 falls in slot 3, which is 'C'; positions above or below the bar
        // clamp to '#' or 'Z'.
        int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (index != mLastIndex && mListener != null) {
            mListener.onRulerChanged(LETTERS.charAt(index));
        }
        mLastIndex = index;
        return true;
    }
}
