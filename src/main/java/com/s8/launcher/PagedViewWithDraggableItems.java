package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages built on demand whose items start a drag on a long press: syncPages makes the empty
 * pages, syncPageItems fills one, and only the pages near the current one are filled.
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener,
        View.OnTouchListener, ViewGroup.OnHierarchyChangeListener {
    protected int mCellCountX;
    protected int mCellCountY;
    /** Set by subclasses; the pages here are laid out at full size and always fully opaque. */
    protected boolean mFadeInAdjacentScreens = true;
    protected boolean mCenterPagesVertically = true;
    protected boolean mForceDrawAllChildrenNextFrame;
    /** Per page index: whether its items must be built again. */
    protected ArrayList<Boolean> mDirtyPageContent = new ArrayList<Boolean>();
    protected int[] mTempVisiblePagesRange = new int[2];
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutPaddingBottom;
    private boolean mIsDataReady;
    private boolean mAnimationsDisabled;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setOnHierarchyChangeListener(this);
    }

    public abstract void syncPages();

    public abstract void syncPageItems(int page, boolean immediate);

    protected boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    protected void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    /**
     * Builds the pages again, shows currentPage (-1 keeps the current one) and fills the pages
     * around it; with immediateAndOnlyCurrentPage only that page, at once. Nothing happens until
     * the data is ready.
     */
    protected void invalidatePageData(int currentPage, boolean immediateAndOnlyCurrentPage) {
        if (!mIsDataReady) {
            return;
        }
        syncPages();
        if (currentPage > -1) {
            setCurrentPage(Math.min(getPageCount() - 1, currentPage));
        }
        mDirtyPageContent.clear();
        for (int i = 0; i < getChildCount(); i++) {
            mDirtyPageContent.add(true);
        }
        loadAssociatedPages(mCurrentPage, immediateAndOnlyCurrentPage);
        requestLayout();
    }

    private void loadAssociatedPages(int page, boolean immediateAndOnlyCurrentPage) {
        int count = getChildCount();
        if (page >= count) {
            return;
        }
        int lower = getAssociatedLowerPageBound(page);
        int upper = getAssociatedUpperPageBound(page);
        for (int i = lower; i <= upper; i++) {
            if ((i == page || !immediateAndOnlyCurrentPage) && mDirtyPageContent.get(i)) {
                syncPageItems(i, i == page && immediateAndOnlyCurrentPage);
                mDirtyPageContent.set(i, false);
            }
        }
    }

    /** The first page that is filled along with the given one. */
    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    @Override
    protected void onPageEndMoving() {
        loadAssociatedPages(mCurrentPage, false);
        setPageIndicator(false);
        setContentDescription(getCurrentPageDescription());
    }

    protected String getCurrentPageDescription() {
        return (getNextPage() + 1) + " / " + getPageCount();
    }

    /** The first and last page that show in the view, by page index. */
    protected void getVisiblePages(int[] range) {
        range[0] = -1;
        range[1] = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            if (page.getRight() > getScrollX() && page.getLeft() < getScrollX() + getWidth()) {
                if (range[0] < 0) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
    }

    protected boolean shouldDrawChild(View child) {
        return child.getVisibility() == View.VISIBLE && child.getAlpha() > 0;
    }

    /** While off, adding and removing pages leaves the page indicator alone. */
    protected void disablePagedViewAnimations() {
        mAnimationsDisabled = true;
    }

    protected void enablePagedViewAnimations() {
        mAnimationsDisabled = false;
        setPageIndicator(false);
    }

    /** The page indicator beside this view in its parent, or null. */
    protected PageIndicator getPageIndicator() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof PageIndicator) {
                    return (PageIndicator) parent.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Gives the page indicator a marker a page, the current one lit; isIntercept goes unused. */
    protected void setPageIndicator(boolean isIntercept) {
        PageIndicator indicator = getPageIndicator();
        if (indicator != null) {
            indicator.setMarkers(getChildCount(), getNextPage());
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (!mAnimationsDisabled) {
            setPageIndicator(false);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (!mAnimationsDisabled) {
            setPageIndicator(false);
        }
    }

    @Override
    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the item may start a drag now: not while the pages move. */
    protected boolean beginDragging(View v) {
        return !isPageMoving();
    }

    @Override
    public boolean onLongClick(View v) {
        return beginDragging(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
