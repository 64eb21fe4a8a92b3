/*
 * Renders a private copy of a bitmap as a floating view. show adds it to the drag layer, move
 * shifts it by translation, and remove takes it out. The registration point is both the scale
 * pivot and the offset from the finger, so scaling keeps the point under the finger fixed.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The picture of a dragged item, which follows the finger over the drag layer. */
public class DragView extends View {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int mRegistrationX;
    private final int mRegistrationY;

    /** The bitmap is copied, so the caller may recycle its own; the finger holds it at registration. */
    DragView(Context context, Bitmap bitmap, int registrationX, int registrationY, float initialScale) {
        super(context);
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        setPivotX(registrationX);
        setPivotY(registrationY);
        setScaleX(initialScale);
        setScaleY(initialScale);
        // Measuring in the constructor makes the size known before the view is attached;
        // animateView reads it for its pivot.
        measure(MeasureSpec.makeMeasureSpec(mBitmap.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mBitmap.getHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
    }

    void show(DragLayer dragLayer, int touchX, int touchY) {
        dragLayer.addView(this, new FrameLayout.LayoutParams(mBitmap.getWidth(), mBitmap.getHeight()));
        move(touchX, touchY);
    }

    void move(int touchX, int touchY) {
        // Translation puts the registration point on the touch: a touch at (200, 300) with
        // registration (40, 40) puts the top left at (160, 260).
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    void remove() {
        // Does nothing when the view is not attached, so a second call has no effect.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
