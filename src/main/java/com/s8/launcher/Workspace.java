/*
 * Home-screen pager whose pages are CellLayouts, each page's index serving as its screen id; the
 * dock layout is handled here too. Views are placed through addInScreen, which wires each one to
 * the long-press menu and the swipe listener, and setup must run first so that the swipe listener
 * and dock layout exist. A long press opens a QuickAction menu built from getQuickActions.
 * Removing an item from the dock shrinks the dock with removeCellToHotseat and writes the new
 * cells back with updateDockLocationsInDatabase. As a drop target it accepts apps onto a free cell
 * or a folder of the page in view, using mTempCell as shared scratch space.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.widget.HotseatCellLayout;
import com.s8.launcher.widget.QuickAction;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/**
 * The home screen: pages of CellLayout, page n holding the desktop items of screen n.
 */
public class Workspace extends PagedView implements DropTarget, View.OnLongClickListener {
    /**
     * Read each time a Workspace is built and shared by all instances.
     */
    static boolean sAccessibilityEnabled;
    /** Whether the two-finger swipe gestures are on. */
    static boolean sTwoFingersUpDownOn;

    final Launcher mLauncher;
    DragController mDragController;
    /**
     * Scratch cell coordinates filled by findDropCell and getVacantCell and read right afterwards;
     * nothing relies on them between calls.
     */
    private final int[] mTempCell = new int[2];
    /** False only while the dock closes up after a removal and is saved. */
    boolean mReduceInfo = true;
    /** The dock stands as a column at the side, its ranks counted from the bottom. */
    boolean mIsLandscape;
    HotseatCellLayout mHotseatCellLayout;
    private Workspace$ItemSwipeListener mItemSwipeListener;
    /** The titles of the quick actions 101 to 109. */
    private static final int[] QUICK_ACTION_TITLES = {R.string.quick_action_app_info, R.string.quick_action_remove,
            R.string.quick_action_uninstall, R.string.quick_action_resize, R.string.quick_action_edit,
            R.string.quick_action_share, R.string.quick_action_gestures, R.string.quick_action_settings,
            R.string.quick_action_settings};

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be the Launcher activity itself, or this cast fails.
        mLauncher = (Launcher) context;
        sAccessibilityEnabled = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }

    /** Overview mode is when the launcher shows its overview panel below the shrunk pages. */
    boolean isInOverviewMode() {
        return mLauncher.mOverviewPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    protected boolean isInfiniteScrolling() {
        // Read from settings on every call, so a change takes effect without rebuilding the pager.
        return SettingData.getDesktopEnableInfiniteScrolling(getContext());
    }

    /** Adds an empty page of the desktop grid at the end. */
    CellLayout insertNewWorkspaceScreen() {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.setGridSize((int) grid.numColumns, (int) grid.numRows);
        // The page's long presses come to this workspace, which turns a press on empty space into
        // edit mode.
        page.setOnLongClickListener(this);
        addView(page);
        return page;
    }

    /** Places the view of an item: on the dock for container -101, else on its page, made if missing. */
    void addInScreen(View child, ItemInfo info) {
        CellLayout layout;
        // -101 is the dock's container; any other value is taken as a page index.
        if (info.container == -101L) {
            layout = mLauncher.getHotseat().getLayout();
        } else {
            // Pages are appended until index screenId exists, so screenId 3 on a two-page
            // workspace adds pages 2 and 3, and every page in between is created empty.
            while (getChildCount() <= info.screenId) {
                insertNewWorkspaceScreen();
            }
            layout = (CellLayout) getChildAt((int) info.screenId);
        }
        layout.addViewToCellLayout(child, -1, (int) info.id, new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY), true);
        child.setOnLongClickListener(this);
        // mItemSwipeListener is null until setup runs, so items added before setup get no swipe
        // gestures.
        child.setOnTouchListener(mItemSwipeListener);
    }

    /** Items dropped on the pages go through the drag controller. */
    void setup(DragController dragController) {
        mDragController = dragController;
        dragController.addDropTarget(this);
        // The dock layout is captured once here, and removeCellToHotseat always works on this
        // captured layout.
        mHotseatCellLayout = mLauncher.getHotseat().getCurLayout();
        // A vertical bar layout means the dock is a column, which switches every rank-to-cell
        // mapping below.
        mIsLandscape = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        mItemSwipeListener = new Workspace$ItemSwipeListener(mLauncher);
    }

    /** A long press on an item shows its quick action menu; one on a page's empty space opens edit mode. */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) v.getTag();
            QuickAction quickAction = new QuickAction(mLauncher);
            for (int action : getQuickActions(mLauncher, info)) {
                // Each action code takes its title from index code minus 101, so the codes must
                // stay within 101 to 109.
                quickAction.addActionItem(action, QUICK_ACTION_TITLES[action - 101]);
            }
            quickAction.setOnActionItemClickListener(new QuickActionClickListener(this, info, v));
            // A drag object carrying only the item is built for the menu; no drag is started.
            DragObject dragObject = new DragObject();
            dragObject.dragInfo = info;
            quickAction.show(v, dragObject);
        } else if (!isInOverviewMode()) {
            mLauncher.showOverviewMode();
        }
        return true;
    }

    /**
     * The quick actions an item offers: an app the info, uninstall and share of its package; every
     * item remove; a shortcut with a title, a folder and the search widget edit; apps, shortcuts
     * and folders gestures; a desktop widget resize, where it can be resized; the freestyle (8091)
     * and analog clock (8090) widgets their settings (108, 109).
     */
    static ArrayList<Integer> getQuickActions(Context context, ItemInfo info) {
        ArrayList<Integer> actions = new ArrayList<Integer>();
        // A shortcut whose intent names no component is not an app, so it gets no info, uninstall
        // or share entry.
        boolean isApp = info instanceof ShortcutInfo && ((ShortcutInfo) info).intent.getComponent() != null;
        if (isApp) {
            actions.add(101);
        }
        // Remove is offered for every item type.
        actions.add(102);
        if (isApp) {
            actions.add(103);
        }
        if (info instanceof LauncherAppWidgetInfo) {
            int appWidgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            // Only itemType 4 items have their provider looked up; for all others provider stays
            // null.
            AppWidgetProviderInfo provider = info.itemType == 4 ? AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) : null;
            // Resize needs a desktop item (container -100) and either itemType 5 or a provider
            // whose resizeMode is not RESIZE_NONE, so a dock widget never gets it.
            if (info.container == -100L && (info.itemType == 5 || provider != null && provider.resizeMode != AppWidgetProviderInfo.RESIZE_NONE)) {
                actions.add(104);
            }
            // Widgets get edit only when they are itemType 5 with appWidgetId 8081.
            if (info.itemType == 5 && appWidgetId == 8081) {
                actions.add(105);
            }
            if (info.itemType == 5 && (appWidgetId == 8091 || appWidgetId == 8090)) {
                actions.add(appWidgetId == 8091 ? 108 : 109);
            }
            // Widgets return here, so they never get share or gestures. An app shortcut with a
            // title instead ends below with 101, 102, 103, 105, 106 and 107, in that order.
            return actions;
        }
        // A shortcut with a null title gets no edit entry; a folder always gets one.
        if (info instanceof FolderInfo || info.title != null) {
            actions.add(105);
        }
        if (isApp) {
            actions.add(106);
        }
        actions.add(107);
        return actions;
    }

    /** The page or the dock that holds the view, or null. */
    CellLayout getParentCellLayoutForView(View v) {
        // Only the direct parent is checked, so a view nested inside another container yields
        // null.
        return v.getParent() instanceof CellLayout ? (CellLayout) v.getParent() : null;
    }

    /** The page in view, where a widget's resize frame goes. */
    CellLayout getCurrentDropLayout() {
        return (CellLayout) getPageAt(getNextPage());
    }

    /**
     * The dock gives up the cell of the item taken off it: it has one cell fewer, and its items
     * close up in their order. The all-apps button keeps its rank, as the dock is built at start,
     * and leaves the dock when that rank is no longer in it.
     */
    void removeCellToHotseat() {
        CellLayout dock = mHotseatCellLayout;
        // The dock's length is its rows in landscape and its columns otherwise; the new count
        // never drops below one cell.
        int oldCount = mIsLandscape ? dock.getCountY() : dock.getCountX();
        int count = Math.max(1, oldCount - 1);
        View button = dock.findViewById(R.id.all_apps_button);
        ArrayList<View> items = new ArrayList<View>();
        for (int rank = 0; rank < oldCount; rank++) {
            // Rank r sits at column r in portrait and at row oldCount - r - 1 in landscape, so in
            // landscape rank 0 is the bottom cell. Empty cells and the all-apps button are
            // skipped, and the remaining views keep their order.
            View child = dock.getChildAt(mIsLandscape ? 0 : rank, mIsLandscape ? oldCount - rank - 1 : 0);
            if (child != null && child != button) {
                items.add(child);
            }
        }
        // Every view is taken out before the grid is resized, so each one is placed again under
        // the new grid.
        dock.removeAllViews();
        dock.setGridSize(mIsLandscape ? 1 : count, mIsLandscape ? count : 1);
        int buttonRank = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().hotseatAllAppsRank;
        if (button != null && buttonRank < count) {
            addToDock(button, buttonRank, count);
        } else {
            // When the button's rank falls outside the shrunk dock, buttonRank becomes -1 so that
            // no rank is held back for it.
            buttonRank = -1;
        }
        int rank = 0;
        for (View item : items) {
            // Items step over the button's rank: in a four-cell dock with the button at rank 2,
            // three items go to ranks 0, 1 and 3.
            rank += rank == buttonRank ? 1 : 0;
            addToDock(item, rank++, count);
        }
    }

    private void addToDock(View child, int rank, int count) {
        // Uses the same rank-to-cell mapping as the reading loop, so the order read out is the
        // order laid back in.
        mHotseatCellLayout.addViewToCellLayout(child, -1, child.getId(), new CellLayout.LayoutParams(mIsLandscape ? 0 : rank,
                mIsLandscape ? count - rank - 1 : 0, 1, 1), true);
    }

    /** Stores the cells of the dock's items as the dock shows them. */
    void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Views whose tag is not an ItemInfo are skipped and nothing is written for them.
            if (child.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) child.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // The in-memory item is updated along with its row, so the two agree without a
                // reload.
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                ContentValues values = new ContentValues();
                values.put("cellX", lp.cellX);
                values.put("cellY", lp.cellY);
                LauncherModel.updateItemInDatabaseHelper(getContext(), values, info.id);
            }
        }
    }

    /**
     * Edit mode shows the pages shrunk toward the top, each over a backdrop that marks its area:
     * by the edit-mode shrink percentage, or more where the edit panel's content would cover them.
     */
    void setOverviewMode(boolean overview) {
        float scale = 1f;
        if (overview) {
            View panel = mLauncher.mOverviewPanel;
            // The panel is measured at the pager's full width with open height, to learn how tall
            // it wants to be before it is laid out.
            panel.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // room is the fraction of the pager height left above the panel, with the panel's top
            // padding counted as free: height 1000, bottom padding 0, and a 300-pixel panel with
            // 20 top padding give 0.72.
            float room = (getHeight() - panel.getMeasuredHeight() + panel.getPaddingTop()) / (float) (getHeight() - getPaddingBottom());
            // The smaller of the configured percentage and room wins, so a tall panel shrinks the
            // pages further.
            scale = Math.min(getResources().getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f, room);
        }
        setPivotX(getWidth() / 2f);
        // With the pivot at the top centre, the shrunk pages stay anchored to the top edge.
        setPivotY(0);
        setScaleX(scale);
        setScaleY(scale);
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(overview ? 1f : 0f);
        }
    }

    /** The page whose centre is nearest the view's, or -1 when there is no page. */
    int getPageNearestToCenterOfScreen() {
        // Centres are compared in scroll coordinates, so each page's laid-out position is measured
        // against the middle of what is visible; on a tie the lower index wins.
        int center = getScrollX() + getWidth() / 2;
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            int distance = Math.abs((page.getLeft() + page.getRight()) / 2 - center);
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** The screen id of a page is its index; -1 for a layout that is no page. */
    long getIdForScreen(CellLayout layout) {
        // Because the id is the index, a page's screen id changes whenever pages before it are
        // added or removed.
        return indexOfChild(layout);
    }

    /** The pages show their cells in edit mode, where drags start, so nothing more is shown. */
    void onDragStartedWithItem(View v) {
    }

    void onDragStartedWithItem(PendingAddItemInfo info, Bitmap b, boolean clipAlpha) {
    }

    /** Drags the child's picture; the item is its tag. */
    void beginDragShared(View child, DragSource source) {
        // A view not yet laid out has zero width, and the minimum of 1 keeps createBitmap from
        // throwing.
        Bitmap b = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(b));
        mDragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_COPY, null, 1f);
    }

    /** The pixel size of spanX by spanY cells of the current page, as edit mode shows them when springLoaded. */
    int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = (CellLayout) getPageAt(getNextPage());
        // Sizes are span times cell size times scale, truncated: 2 by 1 cells of 100 by 120 pixels
        // at a shrink of 70 give 140 by 84.
        float scale = springLoaded ? getResources().getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f : 1f;
        return new int[]{(int) (spanX * page.cellWidth() * scale), (int) (spanY * page.cellHeight() * scale)};
    }

    /** The current page, with the cell under the drag's finger in mTempCell. */
    private CellLayout findDropCell(DragObject d) {
        CellLayout page = (CellLayout) getPageAt(getNextPage());
        Rect r = new Rect();
        float scale = mLauncher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        // The finger's offset from the page's bounds in the drag layer is divided by the factor
        // that getDescendantRectRelativeToSelf returns, which maps it back to unscaled page pixels
        // for pointToCell.
        page.pointToCell((int) ((d.x - r.left) / scale), (int) ((d.y - r.top) / scale), mTempCell);
        return page;
    }

    /** An app may land on a free cell or on a folder. */
    @Override
    public boolean acceptDrop(DragObject d) {
        // Only apps with a component are accepted, and nothing is accepted before any page exists.
        if (!(d.dragInfo instanceof AppInfo) || ((AppInfo) d.dragInfo).componentName == null || getChildCount() == 0) {
            return false;
        }
        CellLayout page = findDropCell(d);
        // The cell must hold a 1 by 1 free area or a folder icon; any other occupant refuses the
        // drop.
        return page.isAreaVacant(mTempCell[0], mTempCell[1], 1, 1) || page.getChildAt(mTempCell[0], mTempCell[1]) instanceof FolderIcon;
    }

    /** The app is stored in the cell under the finger, or joins the folder there. */
    @Override
    public void onDrop(DragObject d) {
        // The cell is worked out again from the drop point, so onDrop does not depend on
        // acceptDrop having run just before.
        CellLayout page = findDropCell(d);
        AppInfo app = (AppInfo) d.dragInfo;
        View child = page.getChildAt(mTempCell[0], mTempCell[1]);
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).onDrop(d, new ShortcutInfo(app.componentName, LauncherAppState.getInstance().getIconCache()));
        } else {
            // -100 marks a desktop item, and the screen id passed is the page index.
            mLauncher.completeAddApplication(app.intent, -100L, getIdForScreen(page), mTempCell[0], mTempCell[1]);
        }
    }

    /** Adds the shortcut in the first free cell of the page in view; a full page shows the out-of-space notice. */
    public boolean addShortcutInFirstFreeCell(ShortcutInfo info) {
        CellLayout page = (CellLayout) getPageAt(getNextPage());
        if (!page.getVacantCell(mTempCell, 1)) {
            mLauncher.showOutOfSpaceMessage(false);
            return false;
        }
        mLauncher.addShortcut(info, -100L, getIdForScreen(page), mTempCell[0], mTempCell[1]);
        return true;
    }
}
