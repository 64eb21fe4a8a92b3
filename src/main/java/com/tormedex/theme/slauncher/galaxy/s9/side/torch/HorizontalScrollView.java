/*
 * Draws a tick scale on a plain View and turns horizontal drags into an integer index reported to
 * an IndexListener. Drags call Scroller.startScroll, computeScroll moves the view's scroll X
 * toward the scroller, and each onDraw derives the index from the scroller's final X; on release
 * the position is clamped to minValue through maxValue and snapped to a whole tick. Positions are
 * counted in item widths from scrollBase, which onMeasure sets, so measuring must happen before
 * touches or draws give usable indexes. minValue, maxValue and itemWidth come from styled
 * attributes, defaulting to 0, 200 and 20 px.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.ThemeAttrs;

public class HorizontalScrollView extends View {

    /**
     * obtainStyledAttributes returns values in this array's order, so the styleable indexes read
     * in initAttributes address positions here.
     */
    public static final int[] styleAttrs = new int[]{ThemeAttrs.itemWidth, ThemeAttrs.maxValue, ThemeAttrs.minValue};
    int measuredWidth;
    private int lastTouchX;
    private int height;
    private Scroller scroller;
    private IndexListener listener;
    /**
     * currentIndex at the last accepted move; comparing against it gives the drag's direction.
     */
    private int lastIndex;
    private int totalWidth;
    /**
     * Scale position in ticks, recomputed each draw; it equals maxValue plus the visible tick
     * count minus the reported index.
     */
    int currentIndex;
    private int minValue;
    private int maxValue;
    private int itemWidth;
    int scrollBase;

    public HorizontalScrollView(Context context) {
        super(context);
        initAttributes(null);
    }

    public HorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
    }

    public HorizontalScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(attributeSet);
    }

    private void drawTicks(Canvas canvas) {
        // Ticks run from minus (visible count + maxValue - minValue) up to the visible count, at x
        // = itemWidth × i; with 10 visible and the defaults that is 221 ticks from -4200 to 200
        // px.
        int i = 0 - (measuredWidth / itemWidth + (maxValue - minValue));
        while (true) {
            int j = measuredWidth / itemWidth;
            if (i <= j) {
                BitmapDrawable tick = (BitmapDrawable) getResources().getDrawable(R.drawable.scale_tick);
                if (tick.getBitmap() != null) {
                    canvas.drawBitmap(
                            tick.getBitmap(),
                            itemWidth * i,
                            getResources().getDimensionPixelOffset(R.dimen.tick_top_offset),
                            null);
                }
                i++;
                continue;
            }
            return;
        }
    }

    private void initAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, styleAttrs);
        maxValue = typedArray.getInteger(R.styleable.HorizontalScrollView_maxValue, 200);
        minValue = typedArray.getInteger(R.styleable.HorizontalScrollView_minValue, 0);
        itemWidth = typedArray.getDimensionPixelOffset(R.styleable.HorizontalScrollView_itemWidth, 20);
        typedArray.recycle();
        scroller = new Scroller(getContext());
        // measuredWidth and height are still 0 here, so totalWidth is (maxValue - minValue) ×
        // itemWidth: 4000 px with the defaults.
        totalWidth = 2 * (measuredWidth / itemWidth) + (maxValue - minValue) * itemWidth;
        setLayoutParams(new ViewGroup.MarginLayoutParams(totalWidth, height));
    }

    /**
     * Indexes outside minValue to maxValue are ignored. The scale ends where it reports index,
     * at final X -index × itemWidth: index 3 and itemWidth 20 end at -60 px.
     */
    public final void scrollToIndex(int index) {
        if (index >= minValue) {
            if (index <= maxValue) {
                // dx is measured from the current final X, so a call during an animation retargets
                // it instead of adding to it.
                scroller.startScroll(
                        scroller.getFinalX(),
                        scroller.getFinalY(),
                        -index * itemWidth - scroller.getFinalX(),
                        0);
            }
        }
    }

    public final void setListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset is true while the animation runs; invalidating asks for another
        // frame so the scroll keeps moving.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setDither(true);
        drawTicks(canvas);
        // Uses the final X, so the index is where the scroll will land; Math.rint rounds halves to
        // even. With final X -60, itemWidth 20 and scrollBase 210: currentIndex 207, index 200 -
        // (207 - 10) = 3.
        currentIndex = scrollBase + (int) Math.rint(((double) scroller.getFinalX() / itemWidth));
        int index = maxValue - (currentIndex - measuredWidth / itemWidth);
        // Fires on every draw in range, even when the index is unchanged, so receivers must filter
        // repeats.
        if ((listener != null) && (index >= minValue) && (index <= maxValue)) {
            listener.onIndexChanged(index);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        // Both start at maxValue plus the visible count, the position of index 0: 200 px wide at
        // 20 px with maxValue 200 gives 210.
        lastIndex = maxValue + measuredWidth / itemWidth;
        scrollBase = maxValue + measuredWidth / itemWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        switch (event.getAction()) {
            default:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_DOWN: // 0
                // Aborting stops a running animation so the drag starts from where the scale is;
                // returning true keeps the rest of the gesture coming here.
                if ((scroller != null) && (!scroller.isFinished())) {
                    scroller.abortAnimation();
                }
                lastTouchX = touchX;
                return true;
            case MotionEvent.ACTION_MOVE: // 2
                // deltaX is positive when the finger moves left, which pushes the scroll X up by the
                // same number of pixels.
                int deltaX = lastTouchX - touchX;
                // At either end of the scale, further dragging outward is passed on
                if (currentIndex - lastIndex < 0) {
                    // currentIndex fell, so the index rose; the drag continues while the index is
                    // below maxValue or the finger moves left, back toward lower values.
                    if ((currentIndex > measuredWidth / itemWidth) || (deltaX > 0)) {
                        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), deltaX, 0);
                        lastTouchX = touchX;
                        postInvalidate();
                        lastIndex = currentIndex;
                        return true;
                    }
                    return super.onTouchEvent(event);
                } else if (currentIndex - lastIndex > 0) {
                    // currentIndex rose, so the index fell; the drag continues while the index is
                    // above minValue or the finger moves right.
                    if ((currentIndex < measuredWidth / itemWidth + maxValue - minValue) || (deltaX < 0)) {
                        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), deltaX, 0);
                        lastTouchX = touchX;
                        postInvalidate();
                        lastIndex = currentIndex;
                        return true;
                    }
                    return super.onTouchEvent(event);
                }
                // With no change since the last move the drag is accepted unconditionally.
                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), deltaX, 0);

                lastTouchX = touchX;
                postInvalidate();
                lastIndex = currentIndex;
                return true;
            case MotionEvent.ACTION_UP: // 1
                // Clamps to visible count through maxValue - minValue + visible count, so the value
                // stays within minValue to maxValue, then snaps to a whole tick: currentIndex 215,
                // scrollBase 220 and itemWidth 20 give final X -100.
                if (currentIndex < measuredWidth / itemWidth) {
                    currentIndex = measuredWidth / itemWidth;
                }
                if (currentIndex > maxValue - minValue + measuredWidth / itemWidth) {
                    currentIndex = maxValue - minValue + measuredWidth / itemWidth;
                }
                // Setting only the final X retargets the running scroll; other actions, including
                // cancel, go to View's handling without this snap.
                scroller.setFinalX(itemWidth * (currentIndex - scrollBase));
                postInvalidate();
                return true;
        }
    }
}
