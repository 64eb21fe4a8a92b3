/*
 * Shows one page of a grid of app icons for the hidden-apps screen, one child view per app. The
 * constructor fixes the column and row counts, cell size and gaps once, from the screen's
 * diagonal, orientation and whether the device is a large tablet. syncPageItems rebuilds the page:
 * it reads the parent's mShowApps, takes the slice for the requested page and assigns each item a
 * cell by its index. onMeasure turns each child's cell into a pixel position and an exact size
 * stored in its layout params. onLayout then places the children at those positions, shifted so
 * the grid is centred horizontally.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.s8.launcher.data.UserFonts;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

final class SimpleHideCellLayout extends ViewGroup implements Page {
    /**
     * Grid size in cells; all counts come from the constructor and are never changed afterwards,
     * so the layout does not adapt to a later rotation.
     */
    private int mCellCountX, mCellCountY;
    private int mCellWidth, mCellHeight;
    /**
     * Pixel spacing between cells; these can be negative if the cells are wider than the space,
     * which makes cells overlap.
     */
    private int mHeightGap;
    private int mWidthGap;
    
    /**
     * Supplies the app list and receives click and touch events for every item on this page.
     */
    private SimpleHideAppsView mParent;

    public SimpleHideCellLayout(Context context, SimpleHideAppsView parent) {
        super(context);
        
        mParent = parent;

        Resources resources = context.getResources();

        // Large tablets use their own cell dimensions and, further down, a fixed gap instead of
        // one computed from the screen.
        boolean isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        if (!isLargeTablet) {
            mCellWidth = resources.getDimensionPixelSize(R.dimen.apps_select_cell_width);
            mCellHeight = resources.getDimensionPixelSize(R.dimen.apps_select_cell_height);
        } else {
            mCellWidth = resources.getDimensionPixelSize(R.dimen.apps_select_cell_width_large);
            mCellHeight = resources.getDimensionPixelSize(R.dimen.apps_select_cell_height_large);
        }

        int currentOrientation = getResources().getConfiguration().orientation;
        boolean isLandSpace = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;

        // The context must be an Activity, or this cast throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int densityDPI = metrics.densityDpi;

        int foursmall = 0;
        int width = display.getWidth();
        int height = display.getHeight();

        // 屏幕对角线尺寸（英寸）
        float diagonalInches = (float) Math.sqrt(height * height + width * width) / densityDPI;
        // For example, an 800 by 480 screen at 240 dpi gives sqrt(640000 + 230400) / 240, about
        // 3.89 inches, so it counts as small and gets 3 by 3 cells in portrait.
        if (diagonalInches < 4.1f) {
            foursmall = 1;
            if (isLandSpace) {// isLand
                // 横屏显示
                // 4.0寸及以下尺寸的手机 才会出现该layout < 4.1 inch
                mCellCountX = 4;
                mCellCountY = 2;
            } else {
                mCellCountX = 3;
                mCellCountY = 3;
            }
        } else {
            mCellCountX = 4;
            if (isLandSpace) {// isLand
                // 横屏显示
                mCellCountY = 3;
            } else {
                mCellCountY = 4;
            }
        }

        // On phones the gaps are spread over the screen's shorter side, so portrait and landscape
        // use the same base length.
        if (!isLargeTablet) {
            Point size = new Point();
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            try {
                // If getRealSize throws an Error, getSize is used instead, which may leave out the
                // system bars.
                d.getRealSize(size);
            } catch (Error ignored) {
                d.getSize(size);
            }

            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            // shorter side of the screen
            int widthPixels = Math.min(size.x, size.y);

            int rowHeight = 0;
            // Two title heights are kept free in landscape, but only on screens of 4.1 inches or
            // more.
            if (isLandSpace && foursmall == 0) {
                rowHeight = resources.getDimensionPixelSize(R.dimen.hide_app_title_height)*2;
            }
            
            // The spare width is divided by the count plus 3, which leaves room beyond the inner
            // gaps; for example, a 720-pixel side with 4 cells of 150 pixels gives (720 - 600) / 7
            // = 17.
            mWidthGap = (widthPixels - mCellCountX*mCellWidth) / (mCellCountX + 3);
            mHeightGap = (widthPixels - rowHeight - mCellCountY*mCellHeight) / (mCellCountY + 3);
        } else {
            // The width gap is double the height gap on tablets.
            mWidthGap = mHeightGap = resources.getDimensionPixelSize(R.dimen.hide_apps_select_icon_gap);
            mWidthGap *= 2;
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated or added here always carry the cell-based params, which hold cellX,
        // cellY and the computed x, y, width and height.
        return new SimpleHideCellLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new SimpleHideCellLayout$LayoutParams(p);
    }

    @Override
    protected final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When addView is given params of another type, ViewGroup converts them with
        // generateLayoutParams(p) instead.
        return p instanceof SimpleHideCellLayout$LayoutParams;
    }

    @Override
    public final int getPageChildCount() {
        return 0;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int hSpace = getPaddingLeft() + getPaddingRight();

        // Total width of the grid: every cell and every inner gap, without the trailing gap.
        int hSpaceLeft = hSpace + (mCellCountX * (mCellWidth + mWidthGap) -  mWidthGap);

        // Centres the grid; for example, with no padding, a 720-pixel width and 4 cells of 150
        // with gap 17: (720 - (4 * 167 - 17)) / 2 = 34.
        int hOffset = (getMeasuredWidth() - hSpaceLeft) / 2;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            SimpleHideCellLayout$LayoutParams clp = (SimpleHideCellLayout$LayoutParams) child.getLayoutParams();
            int childLeft = clp.x + hOffset;
            // Only the horizontal position is centred; rows start from the top padding.
            int childTop = clp.y;
            child.layout(childLeft, childTop, childLeft + clp.width, childTop + clp.height);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The grid needs a bounded width and height, so an unbounded spec is rejected.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
        }

        int hSpace = getPaddingLeft() + getPaddingRight();
        int vSpace = getPaddingTop() + getPaddingBottom();

        // Only the width mode is checked: with AT_MOST both sizes shrink to the grid's own size,
        // while with EXACTLY the given sizes are kept.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSize = hSpace + mCellCountX*mCellWidth + (mCellCountX - 1)*mWidthGap;
            heightSize = vSpace + mCellCountY*mCellHeight + (mCellCountY - 1)*mHeightGap;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            SimpleHideCellLayout$LayoutParams clp = (SimpleHideCellLayout$LayoutParams) child.getLayoutParams();
            int cellWidth = mCellWidth;
            int cellHeight = mCellHeight;
            int widthGap = mWidthGap;
            int heightGap = mHeightGap;

            int cellX = clp.cellX;
            int cellY = clp.cellY;

            // Each child fills its cell minus its margins, and onLayout relies on these values, so
            // measuring must come before layout.
            clp.width = cellWidth - clp.leftMargin - clp.rightMargin;
            clp.height = cellHeight - clp.topMargin - clp.bottomMargin;
            // For example, cellX 2 with 150-pixel cells and gap 17 gives paddingLeft + 334 +
            // leftMargin.
            clp.x = getPaddingLeft() + (cellWidth + widthGap) * cellX + clp.leftMargin;
            clp.y = getPaddingTop() + (cellHeight + heightGap) * cellY + clp.topMargin;

            child.measure(MeasureSpec.makeMeasureSpec(clp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(clp.height, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final void removeAllViewsOnPage() {
        // removeAllViewsInLayout removes the children without requesting a new layout.
        removeAllViewsInLayout();
    }

    /**
     * The child's rect is moved into this layout's coordinates. Asking for it on screen brings the
     * focused item into view.
     */
    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            offsetDescendantRectToMyCoords(child, r);

            requestRectangleOnScreen(r);
        }
    }

    public final void syncPageItems(int page) {
        removeAllViewsInLayout();
        
        int cellsPerPage = mCellCountX * mCellCountY;
        // For example, 16 cells per page put page 2 at apps 32 to 47.
        int firstApp = page * cellsPerPage;
        
        ArrayList<AppInfo> apps = mParent.mShowApps;
        // With no list yet, the activity behind the parent's context is asked to rebuild it and
        // the list is read again.
        if (apps == null) {
            new StringBuilder("apps: ").append(apps);
            ((HideAppsShowActivity)mParent.mContext).resetInitApps();
            apps = mParent.mShowApps;
        }
        
        // The last page may hold fewer items than cells; an empty list adds nothing.
        final int endApp = Math.min(firstApp + cellsPerPage, apps.size());
        
        for (int i = firstApp; i < endApp; i++) {
            AppInfo appInfo = apps.get(i);
            HideAppItemLayout appItemLayout = new HideAppItemLayout(getContext());
            FastBitmapDrawable icon = new FastBitmapDrawable(appInfo.iconBitmap);
            appItemLayout.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            // Titles are shown only on non-tablet devices, in white and with the font chosen in
            // preferences when one is set.
            if (!getResources().getBoolean(R.bool.is_large_tablet)) {
                CharSequence title = appInfo.title;
                // only mobile needs to show title
                appItemLayout.setText(title);
                if (title != null) {
                    appItemLayout.setTextColor(getResources().getColor(
                            android.R.color.white));
                    
                    Typeface typeface = UserFonts.getTypefaceFromPref(getContext());
                    if(typeface != null) {
                        appItemLayout.setTypeface(typeface, UserFonts.getTypefaceStyleFromPref(getContext()));
                    }
                }
            }
            // The parent handles clicks and touches, and the tag lets it find which AppInfo the
            // view stands for.
            appItemLayout.setOnClickListener(mParent);
            appItemLayout.setOnTouchListener(mParent);
            appItemLayout.setTag(appInfo);
            
            final int cellIndex = i - firstApp;
            // Fills the grid row by row; for example, index 5 with 4 columns lands at column 1,
            // row 1.
            int x = cellIndex % mCellCountX;
            int y = cellIndex / mCellCountX;
            SimpleHideCellLayout$LayoutParams lp = new SimpleHideCellLayout$LayoutParams(x, y);
            if ((lp.cellX >= 0) && (lp.cellX <= mCellCountX - 1) && (lp.cellY >= 0)
                    && (lp.cellY <= mCellCountY - 1)) {
                addView(appItemLayout, lp);
            }
        }
        // Views were added inside the loop without a relayout request, so a redraw is asked for
        // here.
        invalidate();
    }
}
