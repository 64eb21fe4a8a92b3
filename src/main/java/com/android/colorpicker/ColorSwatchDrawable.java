/*
 * Draws a filled circle of the given colour inside whatever bounds it gets, then a one-dp grey
 * ring on the same circle. The circle is the largest that fits the shorter side, shrunk by one dp
 * so the ring's stroke, which is centred on the edge, stays inside the bounds. Without a size from
 * its host it asks for 32dp square.
 */
package com.android.colorpicker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A round swatch of one colour with a grey rim, so that white shows too; 32dp across. */
public class ColorSwatchDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    private final float mDensity;

    public ColorSwatchDrawable(Resources res, int color) {
        mColor = color;
        mDensity = res.getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        // Radius less one dp. At density 2 a 32dp swatch has 64px bounds, so the radius is 32 then
        // 30, and the 2px stroke reaches from 29 to 31.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - mDensity, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - mDensity, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (32 * mDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    /**
     * Alpha and colour filters are ignored: the swatch draws only its own colour and the grey rim.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
