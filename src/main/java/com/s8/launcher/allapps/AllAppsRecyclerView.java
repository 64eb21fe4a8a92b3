/*
 * Recycler view that draws its scroll bar after its own content, so the bar is on top. Each touch
 * goes to the bar first, both when intercepting and when handling, so a touch the bar takes never
 * reaches the list's own scrolling.
 */
package com.s8.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.s8.launcher.BaseRecyclerViewFastScrollBar;

/** A recycler view of the drawer's apps with a fast scroll bar along its right edge. */
public class AllAppsRecyclerView extends RecyclerView {
    private final BaseRecyclerViewFastScrollBar mScrollbar;

    public AllAppsRecyclerView(Context context) {
        super(context);
        mScrollbar = new BaseRecyclerViewFastScrollBar(this);
    }

    public BaseRecyclerViewFastScrollBar getScrollbar() {
        return mScrollbar;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        mScrollbar.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting when the bar claims a touch keeps child views from getting the drag.
        return mScrollbar.handleTouchEvent(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mScrollbar.handleTouchEvent(e) || super.onTouchEvent(e);
    }
}
