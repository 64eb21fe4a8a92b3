/*
 * Draws a thumb on the list's right edge whose top follows the scroll offset, and turns drags near
 * the thumb into scrolls. draw works out the thumb's position and stores it in mThumbOffset, which
 * isNearPoint and handleTouchEvent then read. Touches are therefore tested against the position
 * from the last frame drawn. Before the first draw, or while the list fits, no touch counts as
 * near.
 */
package com.s8.launcher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * The thumb of a fast scroll bar at a recycler view's right edge: it stands where the list is
 * scrolled to, and dragging it scrolls the list to the same place.
 */
public class BaseRecyclerViewFastScrollBar {
    /** The thumb's top left corner; (-1, -1) while the list fits and no thumb shows. */
    public final Point mThumbOffset = new Point(-1, -1);

    private final RecyclerView mRv;
    private final Paint mPaint = new Paint();
    private final int mThumbWidth;
    private final int mThumbHeight;
    private final int mTouchInset;
    private boolean mDragging;

    public BaseRecyclerViewFastScrollBar(RecyclerView rv) {
        mRv = rv;
        float density = rv.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: at density 2 the thumb is 12 by 96 px and
        // the touch margin is 32 px.
        mThumbWidth = (int) (6 * density);
        mThumbHeight = (int) (48 * density);
        mTouchInset = (int) (16 * density);
        mPaint.setColor(0xFF808080);
    }

    private int scrollRange() {
        // How far the list can scroll: the total content height less the visible part. Zero or
        // less means everything fits.
        return mRv.computeVerticalScrollRange() - mRv.computeVerticalScrollExtent();
    }

    public void draw(Canvas canvas) {
        int range = scrollRange();
        if (range <= 0) {
            mThumbOffset.set(-1, -1);
            return;
        }
        // The offset's share of the range is scaled to the track left under the thumb; the long
        // keeps the product from overflowing int. For example, height 1000, thumb 96 and offset
        // 500 of range 2000 give y = 904 * 500 / 2000 = 226.
        int y = (int) ((long) (mRv.getHeight() - mThumbHeight) * mRv.computeVerticalScrollOffset() / range);
        mThumbOffset.set(mRv.getWidth() - mThumbWidth, y);
        canvas.drawRect(mThumbOffset.x, y, mRv.getWidth(), y + mThumbHeight, mPaint);
    }

    /** Whether the point is on the thumb or within a finger's width of it. */
    public boolean isNearPoint(int x, int y) {
        // Only the left side and the top and bottom are widened by the inset; any x to the right
        // of the thumb's left edge passes.
        return mThumbOffset.x >= 0 && x >= mThumbOffset.x - mTouchInset
                && y >= mThumbOffset.y - mTouchInset && y <= mThumbOffset.y + mThumbHeight + mTouchInset;
    }

    /** True for the touches of a drag that started on the thumb. */
    public boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = isNearPoint((int) ev.getX(), (int) ev.getY());
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The finger aims at the thumb's centre, and its place on the track, clamped
                    // to 0..1, picks that share of the range. For example, y 500 with a 96 px
                    // thumb in 1000 px gives (500 - 48) / 904 = 0.5.
                    float fraction = Math.max(0f, Math.min(1f, (ev.getY() - mThumbHeight / 2f) / (mRv.getHeight() - mThumbHeight)));
                    // scrollBy takes a distance, so the current offset is subtracted to land on
                    // the target offset.
                    mRv.scrollBy(0, (int) (fraction * scrollRange()) - mRv.computeVerticalScrollOffset());
                }
                return mDragging;
            default:
                // Up, cancel and any other action end the drag, but each still reports whether a
                // drag was running, so the drag's last touch is taken as well.
                boolean dragged = mDragging;
                mDragging = false;
                return dragged;
        }
    }
}
