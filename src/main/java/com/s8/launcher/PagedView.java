/*
 * Lays pages out one stride (view width plus mPageSpacing) apart and moves between them by
 * scrolling. A drag scrolls through scrollBy and scrollTo. A release or snapToPage starts
 * mScroller, which computeScroll follows frame by frame until it commits mNextPage to
 * mCurrentPage. mIsPageMoving brackets each drag or snap, so onPageBeginMoving and onPageEndMoving
 * fire once apiece. Scrolls beyond the ends become overScroll calls that subclasses may change.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-size pages side by side, scrolled by a horizontal drag and settled on one page.
 */
public abstract class PagedView extends ViewGroup {
    private static final int SNAP_DURATION = 350;

    protected int mCurrentPage;
    /**
     * -1 while no snap is running; otherwise the page the snap will settle on.
     */
    protected int mNextPage = -1;
    private int mPageSpacing;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;
    private boolean mIsPageMoving;
    /** Where the scroll would be without the over-scroll's own pace. */
    private int mUnboundedScrollX;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return mNextPage != -1 ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    /** The child that shows page index; pages are in child order here. */
    protected int indexToPage(int index) {
        return index;
    }

    /** Extra space between two pages. */
    public void setPageSpacing(int spacing) {
        mPageSpacing = spacing;
        requestLayout();
    }

    private int pageStride() {
        return getMeasuredWidth() + mPageSpacing;
    }

    public void setCurrentPage(int page) {
        mScroller.forceFinished(true);
        mNextPage = -1;
        // Clamped to the pages there are: 5 with three pages gives 2, and with no pages the result
        // is 0.
        mCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(mCurrentPage * pageStride(), 0);
        // Ends a drag or snap that was running, so onPageEndMoving fires; from rest nothing fires.
        pageEndMoving();
    }

    public void snapToPage(int page) {
        int whichPage = Math.max(0, Math.min(page, getPageCount() - 1));
        // delta is the target minus the current scroll: with a 1080 px stride, page 1 from scrollX
        // 1500 gives 1080 - 1500 = -420.
        snapToPage(whichPage, whichPage * pageStride() - getScrollX(), SNAP_DURATION);
    }

    /** Scrolls by delta pixels in duration ms, to settle on whichPage. */
    protected void snapToPage(int whichPage, int delta, int duration) {
        mNextPage = whichPage;
        pageBeginMoving();
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    /** Whether a swipe past the last page goes on to the first, and back from the first to the last. */
    protected boolean isInfiniteScrolling() {
        return false;
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    /** The pages start to move: a drag or a snap begins. */
    protected void onPageBeginMoving() {
    }

    /** The pages came to rest on the current page. */
    protected void onPageEndMoving() {
    }

    private void pageBeginMoving() {
        // The flag makes a drag's many moves and the snap that follows its release count as one
        // movement.
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Adds to mUnboundedScrollX, not getScrollX, so a drag past an end keeps following the
        // finger when an overScroll override draws the pages elsewhere.
        scrollTo(mUnboundedScrollX + x, getScrollY() + y);
    }

    /** Scrolls past the first or last page become overScroll calls. */
    @Override
    public void scrollTo(int x, int y) {
        mUnboundedScrollX = x;
        // The last page sits at (n - 1) strides; with one page or none, any x other than 0 is an
        // over-scroll.
        int maxScroll = Math.max(0, (getPageCount() - 1) * pageStride());
        if (x < 0 || x > maxScroll) {
            // The amount is measured from the nearest end: x itself before the first page, or x -
            // maxScroll after the last.
            overScroll(x < 0 ? x : x - maxScroll);
        } else {
            super.scrollTo(x, y);
        }
        screenScrolled(getScrollX() + getMeasuredWidth() / 2);
    }

    /** A scroll of amount pixels past the first (less than 0) or last page; the pages follow it. */
    protected void overScroll(float amount) {
        overScrollTo(amount);
    }

    /** Follows an over-scroll at twice its pace, at most a page's width. */
    protected void acceleratedOverScroll(float amount) {
        // With width 1080, -300 draws at -600, while -700 would give -1400 and is held at -1080.
        int width = Math.max(1, getMeasuredWidth());
        overScrollTo(Math.max(-width, Math.min(width, 2 * amount)));
    }

    private void overScrollTo(float amount) {
        int maxScroll = Math.max(0, (getPageCount() - 1) * pageStride());
        // A negative amount is a position left of page 0; a positive one is added to the last
        // page's position.
        super.scrollTo(Math.round(amount < 0 ? amount : maxScroll + amount), getScrollY());
    }

    /** The pages scrolled; screenCenter is the x of the view's centre in scroll coordinates. */
    protected void screenScrolled(int screenCenter) {
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Goes through scrollTo so that over-scroll and screenScrolled apply during snaps too,
            // then asks for the next frame.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (mNextPage != -1) {
            mCurrentPage = mNextPage;
            mNextPage = -1;
            pageEndMoving();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int pageWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            // Page i starts i strides in, so a scroll of i strides shows it.
            int left = i * pageStride() + getPaddingLeft();
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        // A new size changes the stride, so unless a snap is under way the scroll is moved back
        // onto the current page.
        if (changed && mScroller.isFinished()) {
            setCurrentPage(mCurrentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A touch that lands while a snap runs is taken at once, so the moving pages can
                // be caught.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // Restarting from here keeps the first scroll from jumping by the slop.
                    mLastX = ev.getX();
                }
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                pageBeginMoving();
                // Moving the finger left makes mLastX - x positive, which scrolls toward later
                // pages.
                scrollBy((int) (mLastX - ev.getX()), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling turns one page in its direction; a slow release settles on the nearest.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // Nearest page, rounding at half a stride: with stride 1080, scrollX 1700 gives
                // floor(2240 / 1080) = 2 and scrollX 1500 gives 1. floorDiv turns an over-scroll
                // of -600 into -1, not 0, and max(1, ...) avoids dividing by zero before layout.
                int page = Math.floorDiv(getScrollX() + pageStride() / 2, Math.max(1, pageStride()));
                // Needs both speed and travel beyond the slop; a leftward fling (negative
                // velocity) goes to the page after mCurrentPage.
                if (Math.abs(velocity) > mMinFlingVelocity && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    page = velocity < 0 ? mCurrentPage + 1 : mCurrentPage - 1;
                }
                if (isInfiniteScrolling() && (page < 0 || page >= getPageCount())) {
                    // With infinite scrolling, -1 wraps to the last page and getPageCount() to the
                    // first; otherwise snapToPage clamps the page.
                    page = page < 0 ? getPageCount() - 1 : 0;
                }
                snapToPage(page);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mIsBeingDragged = false;
                break;
        }
        return true;
    }
}
