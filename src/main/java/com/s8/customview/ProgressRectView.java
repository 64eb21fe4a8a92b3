/*
 * Draws mTotalPage bars across the width, with gaps as wide as the view is tall. Bars with an
 * index below mCurrentStep are opaque white and the rest translucent white. The setters only store
 * values; the bars change on the next draw.
 */
package com.s8.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of one bar per page; the bars up to the current step are filled. */
public class ProgressRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTotalPage = 1;
    private int mCurrentStep;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
    }

    public void setCurrentStep(int step) {
        mCurrentStep = step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getHeight();
        // Each bar gets an equal share of what the gaps leave: a width of 300 and height of 10
        // with 4 pages leaves 270, so each bar is 67.5 wide.
        float width = (getWidth() - gap * (mTotalPage - 1)) / mTotalPage;
        for (int i = 0; i < mTotalPage; i++) {
            // An alpha byte of 0x66 is 102 of 255, about 40 percent.
            mPaint.setColor(i < mCurrentStep ? 0xFFFFFFFF : 0x66FFFFFF);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), mPaint);
        }
    }
}
