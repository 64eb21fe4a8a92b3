/*
 * A drawable ring used as a gauge. setSweepAngle stores the used share in degrees and asks for a
 * redraw, and draw paints a faint full circle and then the white arc over it.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The storage ring: a faint full circle with the used share drawn over it from the top, clockwise.
 */
public class StorageChartDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float strokeWidth;
    private int sweepAngle;

    public StorageChartDrawable(Context context) {
        strokeWidth = 12 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * The used share of the storage, in degrees of the ring.
     */
    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF ring = new RectF(getBounds());
        // A stroke is centred on its path, so insetting by half the stroke width keeps the stroke
        // inside the bounds.
        ring.inset(strokeWidth / 2, strokeWidth / 2);
        paint.setColor(0x55ffffff);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Angle -90 is twelve o'clock. For example, 40% used is 144 degrees, so the arc ends just
        // short of five o'clock.
        canvas.drawArc(ring, -90, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the ring leaves the corners and the centre unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
