/*
 * Built for one widget already in a CellLayout, the frame measures the widget's cells in DragLayer
 * coordinates and sits over them with mHandle of room on each side. A touch near an edge picks
 * which edges move. Moves only store the finger offset and redraw the outline, and release turns
 * the offset into whole cells in resizeWidget. resizeWidget takes the widget out, puts it back
 * with either the new cells or its old ones, saves accepted cells and passes the new size to a
 * widget host view. Then the frame snaps to the widget again.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame over a widget that is being resized, with a handle in the middle of each edge. An
 * edge dragged by its handle follows the finger; on release the widget covers the cells nearest
 * to it, when they are free and keep at least the widget's least size, and its row stores them.
 */
final class AppWidgetResizeFrame extends FrameLayout {
    /**
     * Bit flags combined in mEdges, so one touch near a corner moves two edges.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private final View mWidget;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final ItemInfo mInfo;
    /**
     * Least cells across and down. They come from the provider for item type 4 and from
     * LauncherKKWidgetHost for type 5; other types get 1 by 1.
     */
    private final Point mMinSpan;
    /**
     * About 12dp. It is the margin around the cells, the handle dots' diameter and half the touch
     * zone of an edge.
     */
    private final int mHandle;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scale from CellLayout to DragLayer coordinates, taken at each snap; it converts dragged
     * pixels into cells.
     */
    private float mScale;
    private int mEdges;
    private float mDownX;
    private float mDownY;
    /**
     * Finger offset since ACTION_DOWN. Drawing applies it only to the edges set in mEdges.
     */
    private float mDeltaX;
    private float mDeltaY;

    AppWidgetResizeFrame(Context context, View widget, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        mWidget = widget;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;
        mInfo = (ItemInfo) widget.getTag();
        // The tag must be a LauncherAppWidgetInfo, or this cast throws.
        int appWidgetId = ((LauncherAppWidgetInfo) mInfo).appWidgetId;
        AppWidgetProviderInfo provider = mInfo.itemType == 4 ? AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) : null;
        int[] min = provider != null ? Launcher.getMinSpanForWidget(context, provider) : new int[]{1, 1};
        mMinSpan = mInfo.itemType == 5 ? LauncherKKWidgetHost.getKKWidgetMinSpan(appWidgetId) : new Point(min[0], min[1]);
        // At density 2 this is 24px, which gives a 6px outline stroke.
        mHandle = (int) (12 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF33B5E5);
        mPaint.setStrokeWidth(mHandle / 4f);
        // A FrameLayout skips onDraw unless told otherwise, and the outline and handles are drawn
        // there.
        setWillNotDraw(false);
        // Places the frame before it is first laid out.
        snapToWidget();
    }

    /** Puts the frame over the widget's cells, with room for the handles around them. */
    private void snapToWidget() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        Rect r = new Rect();
        mScale = mDragLayer.getDescendantRectRelativeToSelf(mCellLayout, r);
        float cellWidth = mCellLayout.cellWidth() * mScale;
        float cellHeight = mCellLayout.cellHeight() * mScale;
        // Frame size is the cells' scaled size plus a handle on each side: 2 by 2 cells of 100
        // scaled pixels with a 24px handle give 248 by 248.
        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams((int) (lp.cellHSpan * cellWidth) + 2 * mHandle,
                (int) (lp.cellVSpan * cellHeight) + 2 * mHandle);
        // Starts from the CellLayout's rect in the DragLayer, adds its scaled padding and the
        // widget's cell offset, then steps back one handle so the outline lines up with the cells.
        frame.leftMargin = (int) (r.left + mCellLayout.getPaddingLeft() * mScale + lp.cellX * cellWidth) - mHandle;
        frame.topMargin = (int) (r.top + mCellLayout.getPaddingTop() * mScale + lp.cellY * cellHeight) - mHandle;
        setLayoutParams(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Edges that are not being dragged stay at the handle inset. Dragged ones move by the
        // finger offset, in frame pixels.
        float left = mHandle + ((mEdges & LEFT) != 0 ? mDeltaX : 0);
        float top = mHandle + ((mEdges & TOP) != 0 ? mDeltaY : 0);
        float right = getWidth() - mHandle + ((mEdges & RIGHT) != 0 ? mDeltaX : 0);
        float bottom = getHeight() - mHandle + ((mEdges & BOTTOM) != 0 ? mDeltaY : 0);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // One handle dot at the middle of each side of the current outline.
        canvas.drawCircle(left, (top + bottom) / 2, mHandle / 2f, mPaint);
        canvas.drawCircle(right, (top + bottom) / 2, mHandle / 2f, mPaint);
        canvas.drawCircle((left + right) / 2, top, mHandle / 2f, mPaint);
        canvas.drawCircle((left + right) / 2, bottom, mHandle / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // An edge is picked when the touch lands within two handles of it. A corner zone
                // sets two flags, such as LEFT|TOP, and the middle sets none.
                mEdges = (ev.getX() < 2 * mHandle ? LEFT : 0) | (ev.getX() > getWidth() - 2 * mHandle ? RIGHT : 0)
                        | (ev.getY() < 2 * mHandle ? TOP : 0) | (ev.getY() > getHeight() - 2 * mHandle ? BOTTOM : 0);
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Returning false when no edge was hit gives up the gesture, so the later moves
                // are not delivered to this view.
                return mEdges != 0;
            case MotionEvent.ACTION_MOVE:
                mDeltaX = ev.getX() - mDownX;
                mDeltaY = ev.getY() - mDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mDeltaX = ev.getX() - mDownX;
                mDeltaY = ev.getY() - mDownY;
                resizeWidget();
                return true;
            default:
                // Any other action, such as a cancel, drops the drag and redraws the frame at
                // rest. The old deltas remain but go unused while mEdges is 0.
                mEdges = 0;
                invalidate();
                return true;
        }
    }

    /** Moves the dragged edges by the whole cells nearest to how far they were dragged. */
    private void resizeWidget() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        // Offsets are rounded to the nearest whole cell: over 100px scaled cells, dragging 130px
        // right gives dx 1, and dragging 40px gives 0.
        int dx = Math.round(mDeltaX / (mCellLayout.cellWidth() * mScale));
        int dy = Math.round(mDeltaY / (mCellLayout.cellHeight() * mScale));
        int cellX = lp.cellX + ((mEdges & LEFT) != 0 ? dx : 0);
        int cellY = lp.cellY + ((mEdges & TOP) != 0 ? dy : 0);
        // Moving the left or top edge shifts the origin and changes the span by the same count the
        // other way, so cellX 2 with span 2 dragged left by 1 gives cellX 1 and span 3. Moving the
        // right or bottom edge changes only the span.
        int spanX = lp.cellHSpan + ((mEdges & RIGHT) != 0 ? dx : 0) - ((mEdges & LEFT) != 0 ? dx : 0);
        int spanY = lp.cellVSpan + ((mEdges & BOTTOM) != 0 ? dy : 0) - ((mEdges & TOP) != 0 ? dy : 0);
        // Cleared before the layout changes, so the redraw after snapping draws no stale offset.
        mEdges = 0;
        // Removed first, so isAreaVacant does not count the widget's own cells as taken.
        mCellLayout.removeView(mWidget);
        // A span below the least size, or cells that are not vacant, rejects the resize, and the
        // old params go back in.
        boolean fits = spanX >= mMinSpan.x && spanY >= mMinSpan.y && mCellLayout.isAreaVacant(cellX, cellY, spanX, spanY);
        mCellLayout.addViewToCellLayout(mWidget, -1, mWidget.getId(), fits ? new CellLayout.LayoutParams(cellX, cellY, spanX, spanY) : lp, true);
        if (fits) {
            mInfo.cellX = cellX;
            mInfo.cellY = cellY;
            mInfo.spanX = spanX;
            mInfo.spanY = spanY;
            ContentValues values = new ContentValues();
            values.put("cellX", cellX);
            values.put("cellY", cellY);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            // Writes the four cell values to the item's row, keyed by mInfo.id, after the
            // in-memory info has been updated.
            LauncherModel.updateItemInDatabaseHelper(getContext(), values, mInfo.id);
            if (mWidget instanceof AppWidgetHostView) {
                // A platform widget view gets its new size bounds through updateAppWidgetSize, in
                // dp.
                Rect size = getWidgetSizeRanges((Launcher) getContext(), spanX, spanY, new Rect());
                ((AppWidgetHostView) mWidget).updateAppWidgetSize(null, size.left, size.top, size.right, size.bottom);
            }
        }
        // Measures again from the params now in place, so the frame matches the new cells, or the
        // old ones after a rejected resize.
        snapToWidget();
        invalidate();
    }

    /**
     * The size in dp of spanX by spanY cells, in rect as (min width, min height, max width,
     * max height); the grid's cells are the same size whichever way the phone is held.
     */
    static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        float density = launcher.getResources().getDisplayMetrics().density;
        // Cells times the cell size in pixels, converted to dp and truncated: 2 cells of 150px at
        // density 2 give 150dp.
        int width = (int) (spanX * grid.cellWidthPx / density);
        int height = (int) (spanY * grid.cellHeightPx / density);
        // Minimum and maximum are equal, since one cell size serves both orientations.
        rect.set(width, height, width, height);
        return rect;
    }
}
