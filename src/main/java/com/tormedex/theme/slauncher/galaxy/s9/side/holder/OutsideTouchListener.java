/*
 * Touch filter that consumes touches outside a layout, using the ad holder's bounds rect, reached
 * through the click listener, as scratch space.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class OutsideTouchListener implements View.OnTouchListener {
    final AdClickListener clickListener;
    final LinearLayout layout;

    OutsideTouchListener(final AdClickListener onClickListener, final LinearLayout outsideLayout) {
        this.clickListener = onClickListener;
        this.layout = outsideLayout;
    }

    // Consumes touches that fall outside the layout's hit rectangle
    @Override
    public final boolean onTouch(View touchView, MotionEvent motionEvent) {
        int intX = (int) motionEvent.getX();
        int intY = (int) motionEvent.getY();
        // getHitRect gives the layout's frame in its parent's coordinates, and it overwrites the
        // rect that bind also reads.
        this.layout.getHitRect(this.clickListener.owner.bounds);
        return !this.clickListener.owner.bounds.contains(intX, intY);
    }
}
