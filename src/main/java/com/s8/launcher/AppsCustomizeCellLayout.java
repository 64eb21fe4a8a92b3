/*
 * Every entry added to the page is wired so that its long presses and touches go to the paged view
 * given at construction. removeAllViewsOnPage empties the page.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A page of the edit mode's tools or apps; a long press on an entry goes to the paged view. */
public class AppsCustomizeCellLayout extends CellLayout {
    private final PagedViewWithDraggableItems mPagedView;

    public AppsCustomizeCellLayout(Context context, PagedViewWithDraggableItems pagedView, AttributeSet attrs) {
        super(context, attrs);
        mPagedView = pagedView;
    }

    /** The edit panel is low, so its entries keep no padding above and below. */
    @Override
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        child.setPadding(child.getPaddingLeft(), 0, child.getPaddingRight(), 0);
        // Both listeners are set again on each add, so a view that is removed and added back here
        // is wired once more.
        child.setOnLongClickListener(mPagedView);
        child.setOnTouchListener(mPagedView);
        return super.addViewToCellLayout(child, index, childId, params, markCells);
    }

    void removeAllViewsOnPage() {
        removeAllViews();
    }
}
