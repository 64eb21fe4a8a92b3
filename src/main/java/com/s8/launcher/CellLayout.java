/*
 * Lays out children on a grid of equal cells and keeps a table of which cells are taken, used to
 * find free space. setGridSize sets the counts and empties the table, so it should come before
 * children are added. Cell sizes are the measured size less padding, divided by the counts.
 * addViewToCellLayout marks cells, removeView frees them, and findCellForSpan and isAreaVacant
 * read the table; getChildAt and pointToCell map between cells, children and points.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.s8.launcher.widget.PendingAddWidgetInfo;

/**
 * A page of equal cells; each child covers the cells its LayoutParams name.
 */
public class CellLayout extends ViewGroup {
    private int mCountX = 1;
    private int mCountY = 1;
    /**
     * Indexed [x][y], column first. A cell is true only where a child was added with markCells and
     * not yet removed.
     */
    private boolean[][] mOccupied = new boolean[1][1];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // A new grid drops every mark, including those of children still attached.
        mOccupied = new boolean[x][y];
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** A grey backdrop behind the cells, shown at the given alpha (0 hides it). */
    public void setBackgroundAlpha(float alpha) {
        if (getBackground() == null) {
            // The backdrop is made on first use. setAlpha on the drawable scales the colour's own
            // alpha; for example, alpha 0.5 becomes 127.
            setBackground(new ColorDrawable(0x40808080));
        }
        getBackground().setAlpha((int) (alpha * 255));
    }

    /** Adds the child over its cells; a child that does not fit the grid is not added. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // A span that runs past the last column or row is refused, so the mOccupied loops below
        // stay in range.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > mCountX
                || params.cellY + params.cellVSpan > mCountY) {
            return false;
        }
        child.setId(childId);
        addView(child, index, params);
        // Without markCells the child is shown, but its cells stay free to findCellForSpan and
        // isAreaVacant.
        if (markCells) {
            for (int x = params.cellX; x < params.cellX + params.cellHSpan; x++) {
                for (int y = params.cellY; y < params.cellY + params.cellVSpan; y++) {
                    mOccupied[x][y] = true;
                }
            }
        }
        return true;
    }

    /** The child's cells are free again once it is gone. */
    @Override
    public void removeView(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Frees every cell in the child's span, including any that another child also marked.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan; y++) {
                mOccupied[x][y] = false;
            }
        }
        super.removeView(child);
    }

    /**
     * Finds the first free area of spanX by spanY cells, row by row; its top left cell goes to
     * cellXY when that is not null. False when there is none.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Scans from the top row down, left to right within each row. On a 4 by 4 grid with row 0
        // full, a 2 by 1 span lands at (0,1) if those cells are free.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaVacant(x, y, spanX, spanY)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** The first free square of span by span cells, as findCellForSpan finds it. */
    public boolean getVacantCell(int[] vacant, int span) {
        return findCellForSpan(vacant, span, span);
    }

    /**
     * False for any area that reaches outside the grid, so callers need not check the bounds
     * first.
     */
    boolean isAreaVacant(int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The child that covers the cell, or null. */
    View getChildAt(int cellX, int cellY) {
        // Returns the first child, in add order, whose span covers the cell. This overloads
        // ViewGroup.getChildAt(int) by its argument count, so the inner call is the index one.
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The cell under the point (in this layout's coordinates), kept inside the grid. */
    void pointToCell(int x, int y, int[] result) {
        // Integer division picks the cell, and the clamp sends points in the padding or past the
        // edge to the border cells. max(1, ...) avoids dividing by zero before measuring. For
        // example, padding 10, cell width 100 and x 250 give column 2.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / Math.max(1, cellWidth())));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / Math.max(1, cellHeight())));
    }

    /** A system widget's spans follow from its provider's size; other items keep theirs. */
    static void calculateSpans(ItemInfo info) {
        if (info instanceof PendingAddWidgetInfo) {
            // Spans come from Launcher.getSpanForWidget for the pending widget's provider info and
            // replace whatever spans the item held.
            int[] spans = Launcher.getSpanForWidget(LauncherApplication.getContext(), ((PendingAddWidgetInfo) info).info);
            info.spanX = spans[0];
            info.spanY = spans[1];
        }
    }

    void enableHardwareLayer(boolean hasLayer) {
        // LAYER_TYPE_NONE returns the page to normal drawing.
        setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    int cellWidth() {
        // Pixels left over from the division go unused at the right: 1010 px less 20 px of padding
        // over 4 columns gives 247 per cell with 2 px spare.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / mCountX;
    }

    int cellHeight() {
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / mCountY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, whatever the mode. It is set first so that
        // cellWidth and cellHeight below already see the new size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is forced to exactly the size of its spans; margins in the layout params
            // play no part.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * cellWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * cellHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * cellWidth();
            int top = getPaddingTop() + lp.cellY * cellHeight();
            // Each child goes at its cell's top left, with the size onMeasure gave it.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, since measuring and layout cast to it.
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The width and height passed to the superclass play no part; onMeasure sizes children
            // from the spans.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
