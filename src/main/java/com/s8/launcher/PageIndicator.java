/*
 * Keeps one plain View child per page, reusing the ones it has, and marks the current page's child
 * selected so that its drawable shows it lit.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** A row of markers, one a page; the current page's marker is lit. */
public class PageIndicator extends LinearLayout {
    /** Round markers. */
    static final int TYPE_NORMAL = 0;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Round markers are the one look this indicator has, so every type draws them. */
    public void setIndicatorType(int type) {
    }

    void setMarkers(int count, int activePage) {
        int size = getResources().getDimensionPixelSize(R.dimen.page_indicator_marker_size);
        // Extra markers go from the end and new ones are appended, so the rest are reused.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View marker = new View(getContext());
            marker.setBackgroundResource(R.drawable.page_indicator_marker);
            LayoutParams lp = new LayoutParams(size, size);
            // Half a marker's size on each side leaves one marker size between neighbours; for
            // example, 8 px markers sit 8 px apart.
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(marker, lp);
        }
        for (int i = 0; i < count; i++) {
            // An activePage outside 0 to count - 1 leaves every marker unlit.
            getChildAt(i).setSelected(i == activePage);
        }
    }
}
