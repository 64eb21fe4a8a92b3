/*
 * Builds the edit-mode panel that pages through one of four item sets chosen by mContentType
 * (folder tools, widgets, wallpapers or apps) and turns taps and drags on those items into
 * workspace additions, new folders, setup screens or wallpaper actions. setup must run first to
 * supply the Launcher and DragController; setApps and then a measure pass mark the data ready,
 * size the content area and count the pages. syncPages builds empty pages for the active type and
 * syncPageItems fills one page; widget previews come from AsyncTasks ranked by distance from the
 * current page, are cached in mBitmapCache and are applied by onSyncWidgetPageItems. Regular
 * widget drags go through onShortPress preloading, beginDragging and onDropCompleted, while
 * configurable KK widgets wait in mPendingAddKKWidgetInfo until the selectWidget receiver hears
 * back from their setup screen.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.s8.analytics.EventTracker;
import com.s8.ad.PrimeFeatureChecker;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.GestureActionUtil;
import com.s8.launcher.util.Slog;
import com.s8.launcher.widget.PendingAddShortcutInfo;
import com.s8.launcher.widget.PendingAddWidgetInfo;
import com.s8.wallpaper.TransparentWpaperService;
import com.s8.wallpaper.WallpaperCatalog;
import com.s8.wallpaper.WallpaperItem;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.freestyle.FreeStyleSelectStyleActivity;
import com.s8.widget.rahmen.RahmenActions;
import com.s8.widget.rahmen.SelectRahmenActivity;
import com.s8.widget.search.SearchWidgetExtras;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the click, key, drag-source, icon-press and short-press callback for every item view
 * it inflates, so each of those handlers has to branch on the view's class and on the object
 * stored in its tag.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements
        View.OnClickListener,
        View.OnKeyListener,
        DragSource,
        PagedViewIcon.PressedCallback,
        PagedViewWidget.ShortPressListener {

    /**
     * Values stored in mContentType. getCurrentPageDescription and syncPages throw a
     * RuntimeException for any value outside these four, while syncPageItems treats anything that
     * is not TOOL, WIDGET or APP as WALLPAPER.
     */
    static interface ContentType {
        static final int TOOL = 0;
        static final int WIDGET = 1;
        static final int WALLPAPER = 2;
        static final int APP = 3;
    }

    /**
     * Both runnables are created and posted by onShortPress for a widget without a configure
     * activity; cleanupWidgetPreloading removes them again if the press ends without a drag.
     */
    private Runnable mInflateWidgetRunnable = null;
    private Runnable mBindWidgetRunnable = null;
    /**
     * Kept so the next pressed icon can reset this one's drawable state, leaving at most one icon
     * drawn as pressed.
     */
    private PagedViewIcon mPressedIcon;

    /**
     * Default shared-preference flags written by the intro dialogs' button; until a flag is true,
     * tapping the matching folder tool only shows its intro.
     */
    private static final String KEY_EVER_INTRO_GAMEBOOST_FOLDER = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    private static final String KEY_EVER_INTRO_SUPER_FOLDER = "KEY_EVER_INTRO_SUPER_FOLDER";
    /**
     * Starts as TOOL; the constructor may switch it to WIDGET and setContentType changes it later.
     */
    int mContentType = ContentType.TOOL;
    /**
     * Page counts per content type, recomputed by updatePageCounts from the list sizes and the
     * per-page grid sizes; syncPages creates exactly this many pages for the active type.
     */
    private int mNumWidgetPages;
    private int mNumToolsPages;
    private int mNumAppsPages;
    private int mNumWallpaperPages;
    private DragController mDragController;
    Launcher mLauncher;
    WidgetPreviewLoader mWidgetPreviewLoader;

    /**
     * Preview-loading tasks still in flight. A task leaves the list when its finishing callback
     * runs, when prepareLoadWidgetPreviewsTask prunes it for being outside the loading window, or
     * when cancelAllTasks cancels everything.
     */
    ArrayList mRunningTasks;
    /**
     * While true, finished preview data and new preview load requests are parked in the two
     * deferred lists instead of touching pages.
     */
    boolean mInTransition;

    private final LayoutInflater mLayoutInflater;
    private final PackageManager mPackageManager;

    protected IconCache mIconCache;
    /**
     * Item index whose page the first data-ready measure restores; -1 means page 0, and
     * onPageEndMoving resets it to -1.
     */
    private int mSaveInstanceStateItemIndex = -1;

    /**
     * Backing lists for the four content types; mTools and mWidgets are filled once in the
     * constructor, and mApps is refilled through setApps.
     */
    ArrayList mWidgets;
    ArrayList mWallpapers;
    ArrayList mTools;
    ArrayList mApps;

    /**
     * Wallpaper pages are a 3 by 1 grid with a 5 px gap, set in the constructor and used both for
     * page creation and cell sizing.
     */
    private int mWallpaperCountX;
    private int mWallpaperCountY;
    private int mWallpaperWidthGap;

    /**
     * Space left for page content after this view's padding, computed in onMeasure and used for
     * every page measure and cell size.
     */
    private int mContentWidth;
    private int mContentHeight;

    /**
     * Widget pages are a 2 by 2 grid whose horizontal and vertical gaps both equal the device
     * profile's edge margin.
     */
    private int mWidgetCountX;
    private int mWidgetCountY;
    private int mWidgetHeightGap;
    private int mWidgetWidthGap;

    // Dimens cache
    private Canvas mCanvas;
    /**
     * Reused by onShortPress to receive the widget size range, so no Rect is allocated per press.
     */
    private Rect mTmpRect = new Rect();

    // Used for customize widget
    int mWidgetCleanupState = -1;
    /**
     * Host id allocated for a preloaded widget, or -1; cleanupWidgetPreloading deletes it from the
     * AppWidgetHost in states 1 and 2 and then resets it.
     */
    int mWidgetLoadingId = -1;
    /**
     * The PendingAddWidgetInfo chosen by the last short press; beginDragging refuses to drag a
     * regular widget while this is null, and the inflate runnable bails out once it has been
     * cleared.
     */
    PendingAddWidgetInfo mCreateWidgetInfo = null;
    PagedViewCellLayout mWidgetSpacingLayout;
    /**
     * True from the start of a widget drag until onDropCompleted or an aborted start, so
     * cleanUpShortPress leaves alone a preload the drag still needs.
     */
    private boolean mDraggingWidget = false;
    /**
     * Work put off while mInTransition is set: finished page data waiting to be applied, and
     * layout runnables waiting to start their preview tasks. cancelAllTasks empties both.
     */
    ArrayList mDeferredSyncWidgetPageItems = new ArrayList();
    ArrayList mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList();
    /**
     * The KK widget whose setup screen or broadcast is outstanding; set by onClick, then consumed
     * and cleared by the selectWidget receiver.
     */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * Preview bitmaps keyed by the boxed appWidgetId, shared by the background tasks and the
     * synchronous load path, which is why every read and write sits inside synchronized
     * (mBitmapCache).
     */
    HashMap mBitmapCache;

    // Adds the pending KK widget once its configuration screen reports back
    private BroadcastReceiver selectWidget = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the four actions registered in setup triggers the add, but only while a
            // pending widget exists; clearing it afterwards makes a repeated broadcast do nothing.
            if (mPendingAddKKWidgetInfo != null) {
                // The widget is placed with a null position, which createCustomWidget turns into
                // {-1, -1} before calling addKKWidgetFromDrop.
                createCustomWidget(mPendingAddKKWidgetInfo.info, mPendingAddKKWidgetInfo, null);
                mPendingAddKKWidgetInfo = null;
            }
        }
    };

    /**
     * Builds the fixed tool and widget lists and the grid sizes; nothing here uses mLauncher,
     * which stays null until setup.
     */
    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBitmapCache = new HashMap();
        mLayoutInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mCanvas = new Canvas();
        mRunningTasks = new ArrayList();

        mTools = new ArrayList();
        mApps = new ArrayList();
        // The six tool entries exist only when all-apps is enabled; each is an AppInfo holding a
        // title, a decoded preview bitmap and the specialTag that onClick's tool switch reads.
        // Without them mTools stays empty and updatePageCounts gives zero tool pages.
        if (!AppsCustomizePagedView.DISABLE_ALL_APPS) {
            String title = getResources().getString(R.string.pref_folder_title);
            AppInfo ai = new AppInfo();
            ai.title = title;
            ai.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_folder_preview);
            ai.specialTag = 256;
            mTools.add(ai);

            title = getResources().getString(R.string.tool_box_widget_title);
            ai = new AppInfo();
            ai.title = title;
            ai.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_tool_box_preview);
            ai.specialTag = 261;
            mTools.add(ai);

            title = getResources().getString(R.string.editmode_mostuse_folder_title);
            ai = new AppInfo();
            ai.title = title;
            ai.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_most_use_folder_preview);
            ai.specialTag = 259;
            mTools.add(ai);

            title = getResources().getString(R.string.editmode_gameboost_folder_title);
            ai = new AppInfo();
            ai.title = title;
            ai.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_game_boost_folder_preview);
            ai.specialTag = 260;
            mTools.add(ai);

            title = getResources().getString(R.string.editmode_super_folder_title);
            ai = new AppInfo();
            ai.title = title;
            ai.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_super_folder_preview);
            ai.specialTag = 257;
            mTools.add(ai);

            title = getResources().getString(R.string.editmode_private_folder_title);
            ai = new AppInfo();
            ai.title = title;
            ai.iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.edit_mode_private_folder_preview);
            ai.specialTag = 258;
            mTools.add(ai);
        }

        // The KK widget list comes first, then seven built-in entries. Their ids are the keys
        // onClick and createCustomWidget dispatch on.
        mWidgets = new ArrayList(LauncherKKWidgetHost.getKKWidgetInfo());

        // Each built-in entry carries a default span and a minimum span from LauncherKKWidgetHost;
        // syncPageItems copies both into the PendingAddKKWidgetInfo tag, and the default span is
        // what createCustomWidget and completeAddSpace ask the workspace for, 4 by 3 cells for
        // this first entry.
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8087, 5);
        widget.spanX = 4;
        widget.spanY = 3;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(widget);

        widget = new LauncherAppWidgetInfo(8089, 5);
        widget.spanX = 4;
        widget.spanY = 1;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.y;
        mWidgets.add(widget);

        widget = new LauncherAppWidgetInfo(8091, 5);
        widget.spanX = 4;
        widget.spanY = 4;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(widget);

        widget = new LauncherAppWidgetInfo(8090, 5);
        widget.spanX = 2;
        widget.spanY = 2;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(widget);

        widget = new LauncherAppWidgetInfo(8092, 5);
        widget.spanX = 1;
        widget.spanY = 1;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(widget);

        widget = new LauncherAppWidgetInfo(8093, 5);
        widget.spanX = 4;
        widget.spanY = 1;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.y;
        mWidgets.add(widget);

        widget = new LauncherAppWidgetInfo(8083, 5);
        widget.spanX = 3;
        widget.spanY = 1;
        widget.minSpanX = LauncherKKWidgetHost.MINSPAN_WEATHER_WIDGET.x;
        widget.minSpanY = LauncherKKWidgetHost.MINSPAN_WEATHER_WIDGET.y;
        mWidgets.add(widget);

        // Every insert goes to index 0, so adding -1002, then -1001, then -1000 leaves the list
        // starting -1000, -1001, -1002, ahead of the KK list and the seven built-ins; these three
        // are the first items on the first widget page.
        mWidgets.add(0,
                LauncherKKWidgetHost.getFakeAction(-1002));
        mWidgets.add(0,
                LauncherKKWidgetHost.getFakeAction(-1001));
        mWidgets.add(0,
                LauncherKKWidgetHost.getFakeAction(-1000));

        // The ArrayList copy constructor gives this view its own list, so the catalog's list is
        // not shared.
        mWallpapers = new ArrayList(WallpaperCatalog.getWallpaperItems());

        mWallpaperWidthGap = 5;
        mWallpaperCountX = 3;
        mWallpaperCountY = 1;

        // The device profile's edge margin serves as both widget gaps, the same value
        // onFinishInflate uses for this view's padding.
        mWidgetHeightGap = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().edgeMarginPx;
        mWidgetWidthGap = mWidgetHeightGap;
        mWidgetCountX = 2;
        mWidgetCountY = 2;
        // Never added as a page; onMeasure only pads and measures it.
        mWidgetSpacingLayout = new PagedViewCellLayout(getContext());
        mFadeInAdjacentScreens = false;
        int style = SettingData.getDesktopEditmodeStyle(context);
        // Styles 2, 3 and 4 start on TOOL, or on WIDGET when all-apps is disabled and mTools is
        // therefore empty; any other style leaves mContentType at its TOOL default.
        if (style != 2 && style != 4 && style != 3) {
            Launcher.isGalaxySTheme();
        } else {
            mContentType = ContentType.TOOL;
            if (AppsCustomizePagedView.DISABLE_ALL_APPS) {
                mContentType = ContentType.WIDGET;
            }
        }

        // Only an AUTO setting is raised to YES on API 16 and later; any other value already on
        // the view is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    // Generates (or takes from the cache) the preview bitmaps of a widget page; task is null when run synchronously
    private void loadWidgetPreviewsInBackground(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        // The priority is reapplied before each item because prepareLoadWidgetPreviewsTask,
        // snapToPage and onSyncWidgetPageItems can change task.threadPriority while the task is
        // running.
        if (task != null) {
            android.os.Process.setThreadPriority(task.threadPriority);
        }
        ArrayList items = data.items;
        ArrayList images = data.generatedImages;
        // images gets one bitmap per item in item order, which is how onSyncWidgetPageItems pairs
        // image i with child i. A cancelled task returns with the list short, but the finishing
        // callback then drops its data.
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                android.os.Process.setThreadPriority(task.threadPriority);
            }
            // Every item handed in must be a LauncherAppWidgetInfo, or this cast throws.
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) items.get(i);
            // Pages load on the thread pool and on the UI thread at once, so the cache is locked.
            Bitmap preview;
            synchronized (mBitmapCache) {
                preview = (Bitmap) mBitmapCache.get(info.appWidgetId);
            }
            // A miss generates the preview outside the lock, so two loaders can both build the
            // same id; the later put simply replaces the earlier bitmap.
            if (preview == null) {
                WidgetPreviewLoader loader = mWidgetPreviewLoader;
                PackageManager packageManager = mLauncher.getPackageManager();
                String packageName = mLauncher.getPackageName();
                // Previews come from the host's preview image resource in this app's package,
                // capped at maxWidthForWidgetPreview(4), so every KK preview gets the same width
                // cap whatever its span.
                int previewImage = LauncherKKWidgetHost.getPreviewImage(info);
                int maxWidth = loader.maxWidthForWidgetPreview(4);
                loader.maxHeightForWidgetPreview();
                preview = WidgetPreviewLoader.generateWidgetPreview(packageManager, packageName,
                        previewImage, maxWidth, null, new int[] {
                                4, 4
                        });
                synchronized (mBitmapCache) {
                    mBitmapCache.put(info.appWidgetId, preview);
                }
            }
            images.add(preview);
        }
    }

    /**
     * Applies the bitmaps made by loadWidgetPreviewsInBackground to the page's PagedViewWidget
     * children, then recomputes hardware layers and task priorities.
     */
    private void onSyncWidgetPageItems(AsyncTaskPageData data) {
        // During a transition the data is queued untouched; its cleanup is skipped as well, since
        // this return comes before the try.
        if (mInTransition) {
            mDeferredSyncWidgetPageItems.add(data);
            return;
        }
        try {
            // The page found at data.page may no longer be a widget grid once syncPages has
            // rebuilt the panel for another type; anything but a PagedViewGridLayout is skipped.
            View pageView = getPageAt(data.page);
            if (pageView instanceof PagedViewGridLayout) {
                PagedViewGridLayout layout = (PagedViewGridLayout) pageView;
                int count = data.items.size();
                Resources res = mLauncher.getResources();
                for (int i = 0; i < count; ++i) {
                    // Child i was added for item i in syncPageItems, so preview i belongs to it; a
                    // null child is skipped.
                    PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                    if (widget != null) {
                        Bitmap preview = (Bitmap) data.generatedImages.get(i);
                        widget.applyPreview(new FastBitmapDrawable(preview));
                        widget.setWidgetNameColor(res.getColor(android.R.color.white));
                    }
                }
                // Once previews are in, hardware layers are recomputed, and every running task's
                // priority is refreshed because the current page may have changed while loading.
                enableHwLayersOnVisiblePages();

                // Update all thread priorities
                for (AppsCustomizeAsyncTask task : (ArrayList<AppsCustomizeAsyncTask>) mRunningTasks) {
                    task.threadPriority = getThreadPriorityForPage(task.page);
                }
            }
        } finally {
            // cleanup(false) runs even if applying a preview throws, so data that got past the
            // transition check is always released.
            data.cleanup(false);
        }
    }

    /**
     * Starts a background preview load for one widget page, after dropping tasks that have fallen
     * outside the loading window.
     */
    private void prepareLoadWidgetPreviewsTask(int page, ArrayList items, int cellWidth, int cellHeight) {
        // Prune all tasks that are no longer needed
        Iterator iter = mRunningTasks.iterator();
        while (iter.hasNext()) {
            AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) iter.next();
            int taskPage = task.page;
            // The window is the range of up to five pages from getAssociatedLowerPageBound and
            // getAssociatedUpperPageBound around mCurrentPage; tasks inside it only get a fresh
            // priority.
            if (taskPage >= getAssociatedLowerPageBound(mCurrentPage)
                    && taskPage <= getAssociatedUpperPageBound(mCurrentPage)) {
                task.threadPriority = getThreadPriorityForPage(taskPage);
                continue;
            }
            // cancel(false) does not interrupt a running task; loadWidgetPreviewsInBackground
            // notices isCancelled before its next item and returns, and iter.remove keeps
            // mRunningTasks in step.
            task.cancel(false);
            iter.remove();
        }

        // Pages further away from the current one wait longer before loading
        final int sleepMs = Math.max(0, getWidgetPageLoadPriority(page) * 200);
        // Example: with a load priority of 2 the background callback sleeps 400 ms before
        // generating anything, so nearer pages start first; priority 0 starts at once.
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, cellWidth, cellHeight,
                new AsyncTaskCallback() {
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData pageData) {
                        try {
                            // An interrupted sleep is ignored and loading goes ahead immediately.
                            Thread.sleep(sleepMs);
                        } catch (Exception e) {
                        }
                        loadWidgetPreviewsInBackground(task, pageData);
                    }
                },
                new AsyncTaskCallback() {
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData pageData) {
                        // The task leaves mRunningTasks whether or not it was cancelled, and a
                        // cancelled task's partial results are never applied.
                        mRunningTasks.remove(task);
                        if (task.isCancelled()) {
                            return;
                        }
                        onSyncWidgetPageItems(pageData);
                    }
                }, mWidgetPreviewLoader);

        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page,
                AsyncTaskPageData.Type.LoadWidgetPreviewData);
        // The priority is computed before this task joins mRunningTasks, so it does not count
        // toward its own top-priority offset.
        task.threadPriority = getThreadPriorityForPage(page);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncTaskPageData[] {
                data
        });
        mRunningTasks.add(task);
    }

    /**
     * Cancels every preview task, flags its page and empties the views preallocated on it, then
     * drops all deferred work so nothing stale is applied later.
     */
    private void cancelAllTasks() {
        // Clean up all the async tasks
        Iterator<AppsCustomizeAsyncTask> iter = mRunningTasks.iterator();
        while (iter.hasNext()) {
            AppsCustomizeAsyncTask task = iter.next();
            task.cancel(false);
            iter.remove();
            // Sets the same mDirtyPageContent flag that clearAllWidgetPages sets after emptying a
            // grid page.
            mDirtyPageContent.set(task.page, true);

            // We've already preallocated the views for the data to load into, so clear them as well
            View v = getPageAt(task.page);
            if (v instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) v).removeAllViewsOnPage();
            }
        }
        // Deferred page data and layout runnables may refer to pages that are being torn down, so
        // they are discarded rather than kept for later.
        mDeferredSyncWidgetPageItems.clear();
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();

    }

    /**
     * Undoes a widget preload according to mWidgetCleanupState unless the widget was added, and in
     * every case returns the preload fields to their idle values.
     */
    private void cleanupWidgetPreloading(boolean widgetWasAdded) {
        // When the widget was added, its host id, bound view and posted runnables are not touched
        // here.
        if (!widgetWasAdded) {
            final PendingAddWidgetInfo info = mCreateWidgetInfo;
            mCreateWidgetInfo = null;

            // In state 0 the runnables posted by onShortPress may still be queued; removing them
            // stops both the bind and the switch to a 1 by 1 icon preview. If they already ran
            // there is nothing to remove.
            if (mWidgetCleanupState == 0) {
                // We never did any preloading, so just remove pending callbacks to do so
                removeCallbacks(mBindWidgetRunnable);
                removeCallbacks(mInflateWidgetRunnable);
            } else if (mWidgetCleanupState == 1) {
                // A real host id is released before the inflate step is cancelled; -1 means no id
                // was allocated.
                if (mWidgetLoadingId != -1) {
                    mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                }
                removeCallbacks(mInflateWidgetRunnable);
            } else if (mWidgetCleanupState == 2) {
                // In state 2 the bound view of info, the pending info captured above, is removed
                // from the drag layer, so info must be non-null in this state.
                if (mWidgetLoadingId != -1) {
                    mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                }
                // Once the widget has been inflated, remove it from the drag layer
                final AppWidgetHostView widget = info.boundWidget;
                mLauncher.getDragLayer().removeView(widget);
            }

        }
        // These resets run for added and failed widgets alike, and resetShortPressTarget clears
        // PagedViewWidget's static short-press target.
        mWidgetCleanupState = -1;
        mWidgetLoadingId = -1;
        mCreateWidgetInfo = null;
        PagedViewWidget.resetShortPressTarget();
    }

    /**
     * Reports whether the centered workspace page has room for the span, showing the out-of-space
     * message when it does not; it only checks and reserves nothing.
     */
    private boolean completeAddSpace(int spanX, int spanY, int minSpanX, int minSpanY) {
        // Starts out holding the span but serves as the output array of findCellForSpan; its
        // contents are not read afterwards.
        int[] cellXY = new int[] {
                spanX, spanY
        };

        Workspace workspace = mLauncher.mWorkspace;
        int currentPage = workspace.getPageNearestToCenterOfScreen();
        if (currentPage == -1) {
            currentPage = workspace.getNextPage();
        }
        CellLayout layout = (CellLayout) workspace.getChildAt(currentPage);
        long screen = workspace.getIdForScreen(layout);
        // A negative screen id fails the check silently, without the out-of-space message.
        if (screen < 0) {
            return false;
        }
        // The layout is looked up again by container -100L and screen id, the same container value
        // onClick and createCustomWidget pass when adding; a null result also fails silently.
        layout = mLauncher.getCellLayout(-100L, screen);
        if (layout == null) {
            return false;
        }

        // onClick passes the full span as the minimum too, so a 4 by 3 widget needs a free 4 by 3
        // area. The message is told whether the layout is the hotseat.
        if (!layout.findCellForSpan(cellXY, minSpanX, minSpanY)) {
            mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(layout));
            return false;
        }

        return true;

    }

    /**
     * Adds a KK widget to the centered workspace page through addKKWidgetFromDrop and logs an
     * analytics event for known ids. item must be a PendingAddKKWidgetInfo or the cast throws, and
     * a page without a screen id returns false before anything is added.
     */
    final boolean createCustomWidget(LauncherAppWidgetInfo launcherAppWidgetInfo,
            Object item, int[] position) {

        // The widget's default span is used, not its minimum; for id 8089 that is 4 by 1.
        int[] span = new int[] {
                launcherAppWidgetInfo.spanX, launcherAppWidgetInfo.spanY
        };

        Workspace workspace = mLauncher.mWorkspace;
        int currentPage = workspace.getPageNearestToCenterOfScreen();
        if (currentPage == -1) {
            currentPage = workspace.getNextPage();
        }
        CellLayout layout = (CellLayout) workspace.getChildAt(currentPage);
        long screenId = workspace.getIdForScreen(layout);
        if (screenId < 0) {
            return false;
        }
        // A null position becomes {-1, -1} and is passed to addKKWidgetFromDrop as it is.
        if (position == null) {
            position = new int[] {
                    -1, -1
            };
        }
        boolean ret = mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo) item,
                -100L, screenId, position, span);

        String widgetType = null;
        // The event name depends only on appWidgetId and is logged even when ret is false; ids not
        // listed here log nothing.
        switch (launcherAppWidgetInfo.appWidgetId) {
            case 8092:
                widgetType = "KKBoost";
                break;
            case 8080:
                widgetType = "KKCleaner";
                break;
            case 8081:
                widgetType = "KKSearch";
                break;
            case 8089:
                widgetType = "KKSwitch";
                break;
            case 8083:
                widgetType = "KKWeather";
                break;
            case 8087:
                widgetType = "KKFrame";
                break;
            case 8091:
                widgetType = "KKFreeStyle";
                break;
            case 8090:
                widgetType = "KKAnalogClock";
                break;
            case 8093:
                widgetType = "KKDigitalClock";
                break;
            default:
                break;
        }
        if (widgetType != null) {
            EventTracker.logEvent(mLauncher,
                    "EditModePageView",
                    "Widget_" + widgetType);
        }

        return ret;
    }

    /**
     * Turns on child drawing caches for a page range during software-rendered scrolling. The
     * arguments may come in either order and may fall outside the child range: with 3 children and
     * a drag from page 0, the call with -1 and 1 clamps to 0..1.
     */
    private void enableChildrenCache(int fromPage, int toPage) {
        if (fromPage > toPage) {
            final int temp = fromPage;
            fromPage = toPage;
            toPage = temp;
        }

        final int count = getChildCount();

        fromPage = Math.max(fromPage, 0);
        toPage = Math.min(toPage, count - 1);

        for (int i = fromPage; i <= toPage; i++) {
            final View layout = getChildAt(i);
            if (layout instanceof CellLayout) {
                final CellLayout cl = (CellLayout) layout;
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                final PagedViewGridLayout cl = (PagedViewGridLayout) layout;
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Gives hardware layers to the visible pages that are drawn and removes them everywhere else;
     * below API 16 it does nothing.
     */
    final void enableHwLayersOnVisiblePages() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        final int screenCount = getChildCount();

        getVisiblePages(mTempVisiblePagesRange);
        int leftScreen = mTempVisiblePagesRange[0];
        int rightScreen = mTempVisiblePagesRange[1];
        int layerScreen = -1;
        // Example with 5 pages: only page 2 visible extends right, so page 3 becomes the forced
        // layer page; only page 4 visible cannot extend right, so leftScreen drops to 3 instead. A
        // lone single page gets no partner and layerScreen stays -1.
        if (leftScreen == rightScreen) {
            // make sure we're caching at least two pages always
            if (rightScreen < screenCount - 1) {
                rightScreen++;
                layerScreen = rightScreen;
            } else if (leftScreen > 0) {
                leftScreen--;
                layerScreen = leftScreen;
            }
        } else {
            // With several pages visible, the second one is layered even if shouldDrawChild would
            // skip it.
            layerScreen = leftScreen + 1;
        }

        // Layers are dropped in a first full pass and created in a second, so every release
        // happens before any new hardware layer is allocated; a page already on
        // LAYER_TYPE_HARDWARE is left as it is.
        for (int i = 0; i < screenCount; i++) {
            final View layout = getPageAt(i);
            if (!(leftScreen <= i && i <= rightScreen &&
                    (i == layerScreen || shouldDrawChild(layout)))) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        for (int i = 0; i < screenCount; i++) {
            final View layout = getPageAt(i);
            if (leftScreen <= i && i <= rightScreen &&
                    (i == layerScreen || shouldDrawChild(layout))) {
                if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * Each call builds a fresh page; syncPages uses it for tool and app pages.
     */
    private AppsCustomizeCellLayout getAppsCustomizeCellLayout() {
        return new AppsCustomizeCellLayout(mLauncher, this, null);
    }

    /**
     * Offset 0, the top-priority range, returns the priority value 1; any positive offset returns
     * THREAD_PRIORITY_LOWEST.
     */
    final int getThreadPriorityForPage(int page) {
        int offset = getWidgetPageLoadPriority(page);

        if (offset <= 0) {
            return 1;
        } else if (offset <= 1) {
            return android.os.Process.THREAD_PRIORITY_LOWEST;
        }
        return android.os.Process.THREAD_PRIORITY_LOWEST;
    }

    /**
     * Returns how many pages beyond the top-priority distance a page lies, measured from mNextPage
     * while a snap is under way and from mCurrentPage otherwise.
     */
    final int getWidgetPageLoadPriority(int page) {
        // We split up the work based on the current scroll position.
        int currentPage = mCurrentPage;
        if (mNextPage >= 0) {
            currentPage = mNextPage;
        }

        // With no running tasks this stays Integer.MAX_VALUE, so every page gets offset 0 and the
        // highest priority.
        int topPriorityPageOffset = Integer.MAX_VALUE;
        for (AppsCustomizeAsyncTask task : (ArrayList<AppsCustomizeAsyncTask>) mRunningTasks) {
            topPriorityPageOffset = Math.abs(task.page - currentPage);
        }

        // Now, look up the current distance of this page to the top priority page
        int offset = Math.abs(page - currentPage);
        // Example with one running task on page 3 and current page 1: the top offset is 2, so page
        // 5 at distance 4 gets 2, and page 2 at distance 1 gets 0.
        if (offset > topPriorityPageOffset) {
            offset = offset - topPriorityPageOffset;
        } else {
            offset = 0;
        }
        return offset;
    }

    /**
     * Used by setupPage to measure a page with its children hidden.
     */
    private static void setVisibilityOnChildren(ViewGroup layout, int visibility) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            layout.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Measures a grid page to at most the content size and at least the content width; unlike
     * setupPage it leaves child visibility alone.
     */
    private void setupLayoutPage(View layout) {
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mContentWidth,
                MeasureSpec.AT_MOST);
        int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(mContentHeight,
                MeasureSpec.AT_MOST);

        layout.setMinimumWidth(mContentWidth);
        layout.measure(childWidthMeasureSpec, childheightMeasureSpec);

    }

    private void setupPage(AppsCustomizeCellLayout layout) {
        // The grid size comes from mCellCountX and mCellCountY, which onMeasure sets to 4 by 3, or
        // 3 by 2 for wallpapers, when the data first becomes ready.
        layout.setGridSize(mCellCountX, mCellCountY);

        // Force a measure with the children hidden so the page gets its size
        setVisibilityOnChildren(layout, View.GONE);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mContentWidth,
                MeasureSpec.AT_MOST);
        int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(mContentHeight,
                MeasureSpec.AT_MOST);

        layout.setMinimumWidth(mContentWidth);
        layout.measure(childWidthMeasureSpec, childheightMeasureSpec);
        setVisibilityOnChildren(layout, View.VISIBLE);
    }

    /**
     * Static so it can be shown from any Context without this view; its one button has no click
     * listener attached.
     */
    public static void showPFolderUnRemoveNotifyDialog(Context ctx) {
        new MaterialDialog(ctx)
                .setTitle(R.string.notice)
                .setMessage(R.string.private_folder_unremove_dialog_msg)
                .setPositiveButton(R.string.got_it, null).show();
    }

    /**
     * Fills one cell-layout page with PagedViewIcons for the slice of the given list (mTools or
     * mApps) that falls on that page.
     */
    private void syncAppsPageItems(int page, ArrayList apps) {
        // ensure that we have the right number of items on the pages
        final boolean isRtl = isLayoutRtl();
        // Example with the 4 by 3 grid: page 1 covers indices 12 up to, but not including, min(24,
        // apps.size()); with the six tools, page 0 holds indices 0 to 5.
        int numCells = mCellCountX * mCellCountY;
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, apps.size());
        if (page > 0) {
            startIndex = page * numCells;
            endIndex = Math.min(startIndex + numCells, apps.size());
        }

        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);

        // The page is emptied first, so syncing the same page twice does not duplicate icons.
        layout.removeAllViewsOnPage();

        final Resources res = mLauncher.getResources();

        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo info = null;
            try {
                info = (AppInfo) apps.get(i);
            } catch (Exception localException) {
            }
            // A null entry, or a get that threw, leaves info null and the cell is skipped, leaving
            // a gap at that position.
            if (info == null) {
                continue;
            }
            PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(
                    R.layout.apps_customize_application, layout, false);
            icon.applyFromApplicationInfo(info, this);

            // Icons get click and key handling only; a tap adds the app or runs the tool through
            // onClick.
            icon.setOnClickListener(this);
            icon.setOnKeyListener(this);
            icon.setTextColor(res.getColor(android.R.color.white));

            // Example with 4 columns: page-local index 6 lands at x 2, y 1, and in a right-to-left
            // layout x becomes 4 - 2 - 1 = 1.
            int index = i - startIndex;
            int x = index % mCellCountX;
            int y = index / mCellCountX;
            if (isRtl) {
                x = mCellCountX - x - 1;
            }
            layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1),
                    false);
        }

        enableHwLayersOnVisiblePages();
    }

    /**
     * Fills one wallpaper grid page with a PagedViewWidget per WallpaperItem on it, sizing cells
     * so the columns and rows fill the content area.
     */
    private void syncWallpaperPageItems(int page) {
        int numItemsPerPage = mWallpaperCountX * mWallpaperCountY;

        ArrayList items = new ArrayList();
        // Example: a 1000 px content width with no page padding leaves (1000 - 2 * 5) / 3 = 330 px
        // per cell; with a single row the height is the whole content height minus padding.
        int widthPerCell = (mContentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight -
                (mWallpaperCountX - 1) * mWallpaperWidthGap) / mWallpaperCountX;
        int heightPerCell = (mContentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom -
                (mWallpaperCountY - 1) * mWallpaperWidthGap) / mWallpaperCountY;

        // With 3 items per page, page 2 takes indices 6 to 8, or fewer if the list ends sooner.
        int offset = page * numItemsPerPage;
        for (int i = offset; i < Math.min(offset + numItemsPerPage,
                mWallpapers.size()); ++i) {
            items.add(mWallpapers.get(i));
        }

        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);

        layout.setColumnCount(layout.getCellCountX());
        Resources resource = mLauncher.getResources();
        for (int i = 0; i < items.size(); ++i) {
            Object rawInfo = items.get(i);
            PagedViewWidget widget = (PagedViewWidget) mLayoutInflater.inflate(
                    R.layout.editmode_wallpaper, layout, false);
            if (rawInfo instanceof WallpaperItem) {
                WallpaperItem info = (WallpaperItem) rawInfo;
                // The preview is decoded from previewResId on every page sync; wallpaper previews
                // are not kept in mBitmapCache.
                FastBitmapDrawable preview = new FastBitmapDrawable(BitmapFactory.decodeResource(
                        getResources(), info.previewResId));
                widget.applyPreview(preview);

                TextView name = (TextView) widget.findViewById(R.id.widget_name);
                if (name != null) {
                    name.setText(info.title);
                }
                widget.setWidgetNameColor(resource.getColor(android.R.color.white));

                // Only WallpaperItem entries get a tag; onClick reads this tag to choose the
                // wallpaper action.
                widget.setTag(info);
            }

            // No long-click or touch listener is set, so wallpaper items can be tapped but not
            // dragged.
            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);

            // Indices are page-local; the gap is placed left of every column after the first and
            // above every row after the first, matching the gaps subtracted when sizing the cells.
            int index = i;
            int x = index % mWallpaperCountX;
            int y = index / mWallpaperCountX;

            GridLayout.Spec rowSpec = GridLayout.spec(y, GridLayout.TOP);
            GridLayout.Spec colSpec = GridLayout.spec(x, GridLayout.TOP);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, colSpec);
            lp.width = widthPerCell;
            lp.height = heightPerCell;
            lp.setGravity(Gravity.TOP | Gravity.START);
            if (x > 0) {
                lp.leftMargin = mWallpaperWidthGap;
            }
            if (y > 0) {
                lp.topMargin = mWallpaperWidthGap;
            }
            layout.addView(widget, lp);
        }

    }

    /**
     * Sets page layers for the scroll state: while pages move, or when forced, only visible pages
     * get hardware layers; at rest, pages on API 16 and later drop their layers and older versions
     * put one on every page.
     */
    private void updateChildrenLayersEnabled(boolean force) {
        boolean pageMoving = isPageMoving();

        if (pageMoving || force) {
            enableHwLayersOnVisiblePages();
        } else {
            for (int i = 0; i < getChildCount(); ++i) {
                final View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cl = (CellLayout) layout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cl.enableHardwareLayer(false);
                    } else {
                        cl.enableHardwareLayer(true);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    PagedViewGridLayout cl = (PagedViewGridLayout) layout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cl.setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        cl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    /**
     * Pages needed for each list, rounding up: six tools on the 4 by 3 grid give 1 page, ten
     * widget entries on the 2 by 2 grid give ceil(10 / 4) = 3 pages.
     */
    private void updatePageCounts() {
        mNumWidgetPages = (int) Math.ceil(mWidgets.size() / (float) (mWidgetCountX * mWidgetCountY));
        mNumToolsPages = (int) Math.ceil(mTools.size() /
                (float) (mCellCountX * mCellCountY));
        mNumAppsPages = (int) Math.ceil(mApps.size() /
                (float) (mCellCountX * mCellCountY));
        mNumWallpaperPages = (int) Math.ceil(mWallpapers.size() /
                (float) (mWallpaperCountX * mWallpaperCountY));
        new StringBuilder("updatePageCounts  mNumAppsPages=")
                .append(mNumAppsPages);
    }

    /**
     * Before a measure has marked the data ready only a layout is requested, so onMeasure does the
     * first setup; afterwards tasks are cancelled and the pages rebuilt.
     */
    private void updatePageCountsAndInvalidateData() {
        updatePageCounts();
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
    }

    /**
     * Starts a drag from an app icon or a widget preview once the base class accepts the view, and
     * returns false when the drag is refused.
     */
    @Override
    protected final boolean beginDragging(View v) {
        if (super.beginDragging(v)) {
            if (v instanceof PagedViewIcon) {

                // App icons and tool entries are dragged by the workspace itself, using the icon
                // view.
                mLauncher.mWorkspace.onDragStartedWithItem(v);
                mLauncher.mWorkspace.beginDragShared(v, this);

            } else if (v instanceof PagedViewWidget) {
                // Set before any check so cleanUpShortPress leaves the preload in place; every
                // early return below clears it again.
                mDraggingWidget = true;
                // Get the widget preview as the drag representation
                ImageView image = (ImageView) v
                        .findViewById(R.id.widget_preview);
                PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();

                // If the ImageView doesn't have a drawable yet, the widget
                // preview hasn't been loaded and we abort the drag.
                if (image.getDrawable() == null) {
                    // A preview not loaded yet leaves nothing to draw as the drag image, so the
                    // drag is refused.
                    mDraggingWidget = false;
                    return false;
                }

                // Compose the drag image
                Bitmap b;
                float scale = 1f;
                Point dragPointF = null;

                // Determine the bitmap to display
                if (createItemInfo instanceof PendingAddWidgetInfo) {
                    // We can't start dragging the widget if this is null
                    if (mCreateWidgetInfo == null) {
                        mDraggingWidget = false;
                        return false;
                    }
                    // The tag's info is replaced by the one onShortPress preloaded, so the drop
                    // carries that object, including any 1 by 1 span and icon the inflate runnable
                    // set on it.
                    createItemInfo = mCreateWidgetInfo;

                    PendingAddWidgetInfo createWidgetInfo = (PendingAddWidgetInfo) createItemInfo;
                    int spanX = createWidgetInfo.spanX;
                    int spanY = createWidgetInfo.spanY;
                    int[] size = mLauncher.mWorkspace.estimateItemSize(spanX, spanY,
                            true);

                    FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image
                            .getDrawable();
                    // maxWidth is the preview width grown by 25 percent, capped by the workspace's
                    // estimate for the span: a 200 px preview and a 300 px estimate give min(250,
                    // 300) = 250.
                    float minScale = 1.25f;
                    int maxWidth, maxHeight;
                    maxWidth = Math.min((int) (previewDrawable.getIntrinsicWidth() * minScale),
                            size[0]);
                    maxHeight = Math.min((int) (previewDrawable.getIntrinsicHeight() * minScale),
                            size[1]);

                    int[] previewSizeBeforeScale = new int[1];
                    Slog.logdebug("apply_widget", "apply_widget_00");
                    // previewSizeBeforeScale receives the preview width before scaling, used next
                    // to match the drag image to the preview shown in the panel.
                    b = mWidgetPreviewLoader.generateWidgetPreview(
                            createWidgetInfo.info, maxWidth, null,
                            previewSizeBeforeScale);

                    // Compare the size of the drag image to the preview vs. the
                    // final size and scale to match the widget preview
                    int previewWidth = Math.min(previewSizeBeforeScale[0],
                            mWidgetPreviewLoader.maxWidthForWidgetPreview(spanX));
                    // Example: a previewWidth of 160 and a 250 px drag bitmap give a scale of
                    // 0.64.
                    scale = previewWidth
                            / (float) b.getWidth();

                    if (previewWidth < previewDrawable
                            .getIntrinsicWidth()) {
                        // The native widget preview is smaller than the
                        // preview, offset the drag bitmap so that it appears
                        // over the preview
                        int xOffset = (previewDrawable
                                .getIntrinsicWidth() - previewWidth) / 2;
                        // Example: a 200 px preview drawable and a previewWidth of 160 give an
                        // xOffset of 20, centering the drag image over the preview.
                        dragPointF = new Point(xOffset, 0);
                    }
                } else if (createItemInfo instanceof PendingAddKKWidgetInfo) {
                    createItemInfo = (PendingAddKKWidgetInfo) v.getTag();

                    PendingAddKKWidgetInfo createKKWidgetInfo = (PendingAddKKWidgetInfo) createItemInfo;
                    int spanX = createKKWidgetInfo.spanX;
                    int spanY = createKKWidgetInfo.spanY;
                    int[] size = mLauncher.mWorkspace.estimateItemSize(spanX, spanY,
                            true);

                    FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image
                            .getDrawable();
                    float minScale = 1.25f;
                    int maxWidth, maxHeight;
                    maxWidth = Math.min((int) (previewDrawable.getIntrinsicWidth() * minScale),
                            size[0]);
                    maxHeight = Math.min((int) (previewDrawable.getIntrinsicHeight() * minScale),
                            size[1]);

                    Slog.logdebug("apply_widget", "apply_widget_00");
                    // KK widgets are not dragged from here
                    mDraggingWidget = false;
                    return false;

                } else {
                    // Any other tag must be a PendingAddShortcutInfo or this cast throws.
                    PendingAddShortcutInfo shortcutInfo = (PendingAddShortcutInfo) v
                            .getTag();
                    // For floating shortcut, drag the full resolution icon
                    Drawable icon = mIconCache
                            .getFullResIcon(shortcutInfo.activityInfo);
                    // The full-resolution icon is drawn at its intrinsic size into a new ARGB_8888
                    // bitmap.
                    b = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    mCanvas.setBitmap(b);
                    mCanvas.save();
                    WidgetPreviewLoader.renderDrawableToBitmap(
                            icon, b, 0, 0, icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight());
                    mCanvas.restore();
                    mCanvas.setBitmap(null);

                    // Shortcuts dragged from here always take a single cell.
                    createItemInfo.spanY = 1;
                    createItemInfo.spanX = 1;
                }

                // Drag views are scaled except for regular widgets whose previewImage is 0, which
                // the inflate runnable sets when it swaps in the app icon.
                final boolean scaleDragView = !(createItemInfo instanceof PendingAddWidgetInfo)
                        || (((PendingAddWidgetInfo) createItemInfo).previewImage != 0);
                // A same-size copy goes to the workspace's drag-start handling while the original
                // goes to the DragController; both are recycled as soon as startDrag returns.
                Bitmap defaultBitmap = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(),
                        false);
                // The screen orientation is locked for the drag; onDropCompleted unlocks it when
                // the drop fails.
                mLauncher.lockScreenOrientation(false);
                mLauncher.mWorkspace.onDragStartedWithItem(createItemInfo,
                        defaultBitmap, scaleDragView);
                // DRAG_ACTION_COPY leaves the item in this panel, and dragPointF stays null unless
                // the preview was narrower than its drawable.
                mDragController.startDrag(image, b, this, createItemInfo,
                        DragController.DRAG_ACTION_COPY, dragPointF, scale);
                defaultBitmap.recycle();
                b.recycle();
            }
            // Any view the base class accepts counts as a started drag here, even one that is
            // neither an icon nor a widget.
            return true;
        }
        return false;
    }

    /**
     * Called when a short press ends; once a widget drag has begun, the preload is left for
     * onDropCompleted to settle.
     */
    @Override
    public final void cleanUpShortPress() {
        if (!mDraggingWidget) {
            cleanupWidgetPreloading(false);
        }
    }

    /**
     * Cancels preview tasks and empties every page; grid pages are also flagged in
     * mDirtyPageContent, cell-layout pages are only emptied.
     */
    public final void clearAllWidgetPages() {
        cancelAllTasks();
        int count = getChildCount();
        for (int j = 0; j < count; ++j) {
            View page = getPageAt(j);
            if (page instanceof PagedViewGridLayout) {
                PagedViewGridLayout widgetPage = (PagedViewGridLayout) page;
                widgetPage.removeAllViewsOnPage();
                mDirtyPageContent.set(j, true);
            } else if (page instanceof AppsCustomizeCellLayout) {
                AppsCustomizeCellLayout widgetPage = (AppsCustomizeCellLayout) page;
                widgetPage.removeAllViewsOnPage();
            }
        }
    }

    /**
     * Undoes the receiver registration from setup; the exception is swallowed, so calling it twice
     * or before setup does not throw.
     */
    public final void destroy() {
        try {
            mLauncher.unregisterReceiver(selectWidget);
        } catch (Exception e) {
        }
    }

    /**
     * The loading window covers up to five pages, centered on page where possible and pushed
     * inward near the ends: with 10 pages, page 0 gives 0..4, page 5 gives 3..7 and page 9 gives
     * 5..9.
     */
    @Override
    protected final int getAssociatedLowerPageBound(int page) {
        final int N = getChildCount();
        int windowSize = Math.min(N, 5);
        int windowMinIndex = Math.max(Math.min(page - 2, N - windowSize), 0);
        return windowMinIndex;
    }

    /**
     * Mirrors the lower bound; with fewer than five pages the window is every page, so 3 pages
     * give 0..2 for any page.
     */
    @Override
    protected final int getAssociatedUpperPageBound(int page) {
        final int N = getChildCount();
        int windowSize = Math.min(N, 5);
        int windowMaxIndex = Math.min(Math.max(page + 2, windowSize - 1), N - 1);
        return windowMaxIndex;
    }

    /**
     * Formats a one-based position and the active list's page count, taking mNextPage during a
     * snap: page 0 of 3 widget pages fills the widgets scroll string with 1 and 3.
     */
    @Override
    protected final String getCurrentPageDescription() {
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId = R.string.apps_customize_apps_scroll_format;
        int count = 0;
        if (mContentType == ContentType.TOOL) {
            count = mNumToolsPages;
        } else if (mContentType == ContentType.APP) {
            count = mNumAppsPages;
        } else if (mContentType == ContentType.WIDGET) {
            count = mNumWidgetPages;
            stringId = R.string.apps_customize_widgets_scroll_format;
        } else if (mContentType == ContentType.WALLPAPER) {
            count = mNumWallpaperPages;
            stringId = R.string.wallpapers_tab_label;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }

        return String.format(getContext().getString(stringId), page + 1, count);
    }

    /**
     * Page indices run backwards over the children; see indexToPage.
     */
    @Override
    public final View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    public final int getPageContentWidth() {
        return mContentWidth;
    }

    @Override
    public final void iconPressed(PagedViewIcon icon) {
        // Reset the previous PagedViewIcon press state
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
        }

        mPressedIcon = icon;
    }

    /**
     * Example: with 3 children, page 0 is child 2 and page 2 is child 0.
     */
    @Override
    protected final int indexToPage(int index) {
        return getChildCount() - index - 1;
    }

    @Override
    protected final void init() {
        super.init();
        mCenterPagesVertically = false;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(parent, child);

    }

    /**
     * Handles taps: icons add an app or run a folder tool, widget items add or set up a widget,
     * wallpaper items start a wallpaper action, and every widget-type view then plays a short
     * bounce on its preview.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v instanceof PagedViewIcon) {
            AppInfo info = (AppInfo) v.getTag();
            // Entries whose itemType is not 1 are apps added straight to a vacant cell of the
            // centered page; itemType 1 entries are the tools, dispatched on specialTag.
            if (info.itemType != 1) {
                intent = info.intent;
                Workspace workspace = mLauncher.mWorkspace;
                int currentPage = workspace.getPageNearestToCenterOfScreen();
                if (currentPage == -1) {
                    currentPage = workspace.getNextPage();
                }
                CellLayout layout = (CellLayout) workspace.getChildAt(currentPage);
                long screen = workspace.getIdForScreen(layout);
                // A page without a screen id makes the tap do nothing.
                if (screen < 0) {
                    return;
                }
                int[] touchXY = new int[2];
                // getVacantCell fills touchXY with a free 1 by 1 cell; a full page shows the
                // out-of-space message instead of adding.
                if (!layout.getVacantCell(touchXY, 1)) {
                    mLauncher.showOutOfSpaceMessage(false);
                    return;
                }
                mLauncher.completeAddApplication(intent,
                        -100L, screen,
                        touchXY[0], touchXY[1]);
            } else {
                switch (info.specialTag) {
                    // The entry titled pref_folder_title opens ChoseAppsActivity with an empty
                    // blacklist, the hidden-apps string and request code 35.
                    case 256: {
                        ArrayList blackList = new ArrayList();
                        String hiddenApps = SettingData.getHideAppsPkg(mLauncher);
                        ChoseAppsActivity.startActivityForComponentNameResult(mLauncher,
                                blackList,
                                hiddenApps,
                                mLauncher.getString(R.string.select_drawer_folder_apps_title),
                                35);
                        EventTracker.logEvent(mLauncher, "EditModePageView",
                                "Apps_Folder");
                        break;
                    }
                    // The private-folder entry first requires the private-folder setting, then
                    // allows a single private folder; only then does the picker open, given the
                    // current private-folder apps and request code 69. The event is logged in all
                    // three outcomes.
                    case 258: {
                        if (SettingData.getCommonEnablePrivateFolder(mLauncher)) {
                            if (LauncherModel.isHavePrivateFolder()) {
                                new MaterialDialog(mLauncher)
                                        .setTitle(R.string.notice)
                                        .setMessage(R.string.private_folder_ishave_dialog_msg)
                                        .setPositiveButton(R.string.got_it, null).show();
                            } else {
                                ChoseAppsActivity.startActivityForComponentNameResult(
                                        mLauncher,
                                        AppUtil.getComponentNameList(SettingData
                                                .getCommonPrivateFolderApps(mLauncher)),
                                        null,
                                        mLauncher
                                                .getString(R.string.pref_common_select_application_title),
                                        69);
                            }
                        } else {
                            new MaterialDialog(mLauncher)
                                    .setTitle(R.string.notice)
                                    .setMessage(R.string.private_folder_enable_dialog_msg)
                                    .setPositiveButton(R.string.ok, null).show();
                        }
                        EventTracker.logEvent(mLauncher, "EditModePageView",
                                "Apps_PrivateFolder");
                        break;
                    }
                    // Only one most-used folder may exist; otherwise a folder is created at a
                    // vacant 1 by 1 cell of the centered page and filled at once.
                    case 259: {
                        if (LauncherModel.isHaveMostUseFolder()) {
                            new MaterialDialog(mLauncher)
                                    .setTitle(R.string.notice)
                                    .setMessage(R.string.mostuse_folder_ishave_dialog_msg)
                                    .setPositiveButton(R.string.got_it, null).show();
                        } else {
                            List mostUseApps = DrawerSortByFavoriteManager.getInstance(mLauncher)
                                    .getSortFavoriteList();
                            Workspace workspace = mLauncher.mWorkspace;
                            int currentPage = workspace.getPageNearestToCenterOfScreen();
                            if (currentPage == -1) {
                                currentPage = workspace.getNextPage();
                            }
                            CellLayout currentLayout = (CellLayout) workspace
                                    .getChildAt(currentPage);
                            long screen = workspace.getIdForScreen(currentLayout);
                            if (screen < 0) {
                                return;
                            }
                            int[] pos = new int[2];
                            if (!currentLayout.getVacantCell(pos, 1)) {
                                mLauncher.showOutOfSpaceMessage(false);
                                return;
                            }
                            int cellX = pos[0];
                            int cellY = pos[1];
                            FolderIcon folderIcon = mLauncher.addMostUseFolder(currentLayout,
                                    screen, cellX, cellY);

                            String hiddenApps = SettingData.getHideAppsPkg(mLauncher);
                            String commonPrivateFolderApps = SettingData
                                    .getCommonPrivateFolderApps(mLauncher);

                            // Walks from the end of the list to the start, so apps are added in
                            // reverse list order; empty strings are skipped.
                            for (int i = mostUseApps.size() - 1; i >= 0; i--) {
                                String mostUseApp = (String) mostUseApps.get(i);
                                if (!mostUseApp.isEmpty()) {
                                    ComponentName componentName = ComponentName
                                            .unflattenFromString(mostUseApp);
                                    ShortcutInfo ai = new ShortcutInfo(componentName,
                                            mIconCache);
                                    // Hidden apps are matched by package name and private-folder
                                    // apps by flattened component, each with ';' appended before
                                    // the contains check: with hidden apps "com.a;com.b;", package
                                    // com.a matches "com.a;" and is left out.
                                    if (!hiddenApps.contains(
                                            componentName.getPackageName() + ";")
                                            && !commonPrivateFolderApps
                                                    .contains(componentName.flattenToString()
                                                            + ";")) {
                                        folderIcon.addItem(ai);
                                    }
                                }
                            }
                            // Fall back to the hotseat apps when there are no most used apps
                            if (folderIcon.getFolderInfo().contents.size() == 0) {
                                for (int i = 0; i < LauncherModel.sBgWorkspaceItems.size(); i++) {
                                    ItemInfo itemInfo = LauncherModel.sBgWorkspaceItems.get(i);
                                    // Only ShortcutInfo items in container -101L are copied,
                                    // skipping those isAllAppsShortcutRank flags and those without
                                    // an intent component.
                                    if (itemInfo instanceof ShortcutInfo && itemInfo.container == -101L) {
                                        if (mLauncher
                                                .isAllAppsShortcutRank((ShortcutInfo) itemInfo)) {
                                            continue;
                                        }
                                        if (itemInfo.getIntent() == null
                                                || itemInfo.getIntent().getComponent() == null) {
                                            continue;
                                        }
                                        ComponentName componentName = itemInfo.getIntent()
                                                .getComponent();
                                        ShortcutInfo ai = new ShortcutInfo(componentName,
                                                mIconCache);
                                        folderIcon.addItem(ai);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 260: {
                        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                        // On the first tap only the intro dialog shows and everIntro stays false,
                        // so no folder is made; the dialog's button stores the flag and a later
                        // tap creates the folder.
                        boolean everIntro = pref.getBoolean(KEY_EVER_INTRO_GAMEBOOST_FOLDER, false);
                        if (!everIntro) {
                            final MaterialDialog md = new MaterialDialog(mLauncher);
                            md.setTitle(R.string.notice)
                                    .setMessage(R.string.editmode_gameboost_folder_msg)
                                    .setNegativeButton(R.string.got_it,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    pref.edit()
                                                            .putBoolean(
                                                                    KEY_EVER_INTRO_GAMEBOOST_FOLDER,
                                                                    true)
                                                            .apply();
                                                    md.dismiss();
                                                }
                                            });
                            md.show();
                            md.setCancel(false);
                            md.setCanceledOnTouchOutside(false);
                        } else {
                            everIntro = true;
                        }
                        if (everIntro) {
                            long[] folderIds = SettingData.getFolderGameBoostKeyLong(mLauncher);
                            if (folderIds.length > 0) {
                                // only one game boost folder is allowed
                                new MaterialDialog(mLauncher).setTitle(R.string.notice)
                                        .setMessage(R.string.game_folder_exist)
                                        .setPositiveButton(R.string.got_it, null).show();
                            } else {
                                // The progress dialog cannot be cancelled and is dismissed in
                                // onPostExecute, covering the whole background scan.
                                final ProgressDialog progressDialog = new ProgressDialog(mLauncher,
                                        R.style.HoloLightAlertDialog);
                                progressDialog.setMessage(getResources()
                                        .getString(R.string.please_wait));
                                progressDialog.show();
                                progressDialog.setCancelable(false);
                                new AsyncTask<Void, Void, ArrayList>() {

                                    @Override
                                    protected ArrayList doInBackground(
                                            Void... arg0) {
                                        // Runs on a pool thread: starts from the game package
                                        // list, excludes hidden and private-folder apps, and hands
                                        // the result to onPostExecute on the main thread.
                                        List recommendApps = AppUtil
                                                .getGamePkgNameList();
                                        ArrayList blackList = new ArrayList();
                                        blackList.addAll(AppUtil
                                                .getComponentNameList(SettingData
                                                        .getHideAppsPkg(mLauncher)));
                                        blackList.addAll(AppUtil
                                                .getComponentNameList(SettingData
                                                        .getCommonPrivateFolderApps(mLauncher)));
                                        return AppUtil
                                                .getLauncherComponentList(mLauncher,
                                                        recommendApps, blackList,
                                                        true);
                                    }

                                    @Override
                                    protected void onPostExecute(ArrayList componentNames) {
                                        progressDialog.dismiss();
                                        // An empty or null result shows a notice and creates no
                                        // folder.
                                        if (componentNames == null || componentNames.isEmpty()) {
                                            new MaterialDialog(mLauncher)
                                                    .setTitle(R.string.notice)
                                                    .setMessage(R.string.no_app_for_game_folder)
                                                    .setPositiveButton(R.string.got_it, null).show();
                                            return;
                                        }
                                        // Each component becomes a ShortcutInfo with its icon from
                                        // mIconCache, and the list goes to addGameBoostFolder.
                                        ArrayList items = new ArrayList();
                                        for (Object object : componentNames) {
                                            ComponentName componentName = (ComponentName) object;
                                            items.add(new ShortcutInfo(componentName,
                                                    mIconCache));
                                        }
                                        mLauncher.addGameBoostFolder(items);
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                            }
                        }
                        // Logged on every tap, including the intro-only and folder-exists cases.
                        EventTracker.logEvent(mLauncher, "EditModePageView",
                                "Apps_GameBoostFolder");
                        break;
                    }
                    case 257: {
                        final SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                        // Same first-tap pattern as the game-boost entry: the intro shows once,
                        // and the picker can open only on a later tap.
                        boolean showGuide = pref2.getBoolean(KEY_EVER_INTRO_SUPER_FOLDER, false);
                        if (!showGuide) {
                            final MaterialDialog superFolderIntro = new MaterialDialog(mLauncher);
                            superFolderIntro.setTitle(R.string.editmode_super_folder_title)
                                    .setMessage(R.string.super_folder_intro_text)
                                    .setNegativeButton(R.string.got_it,
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    pref2.edit()
                                                            .putBoolean(KEY_EVER_INTRO_SUPER_FOLDER,
                                                                    true).apply();
                                                    superFolderIntro.dismiss();
                                                }
                                            });
                            superFolderIntro.show();
                            superFolderIntro.setCanceledOnTouchOutside(false);
                            superFolderIntro.setCancel(false);
                        } else {
                            showGuide = true;
                        }
                        if (showGuide) {
                            // The picker opens when the feature is unlocked or when
                            // showPremiumDialog returns false; it gets an empty blacklist, the
                            // hidden-apps string and request code 36.
                            if (PrimeFeatureChecker.isFeatureUnlocked(mLauncher, "pref_super_folder") || !AppUtil.showPremiumDialog(mLauncher, "pref_super_folder")) {
                                LauncherSetting.GAOnPrimeFeatureEnable("EditModePagedView", "AddSuperFolder", mLauncher);
                                ArrayList blackList = new ArrayList();
                                String _hideapps = SettingData.getHideAppsPkg(mLauncher);
                                ChoseAppsActivity.startActivityForComponentNameResult(mLauncher,
                                        blackList,
                                        _hideapps,
                                        mLauncher.getString(R.string.select_drawer_folder_apps_title),
                                        36);
                            }
                        }

                        EventTracker.logEvent(mLauncher, "EditModePageView",
                                "Apps_Superfolder");
                        break;
                    }

                    // Builds twelve fixed toolbox shortcuts, each with an icon bitmap, a title and
                    // an intent from AppUtil.getIntentURI keyed by a fixed name under this app's
                    // package, and passes them to addToolboxFolder; unlike the other tools, no
                    // event is logged.
                    case 261: {
                        Resources mResToolBox = mLauncher.getResources();
                        ArrayList toolboxItems = new ArrayList();
                        ShortcutInfo si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_battery_icon), mLauncher)));
                        si.title = mResToolBox.getString(R.string.battery);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "battery");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_hide_app), mLauncher)));
                        si.title = mResToolBox.getString(R.string.menu_hide_app);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "hide_app");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_tool_box_app_manage), mLauncher)));
                        si.title = mResToolBox.getString(R.string.menu_appsmanager);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "apps_manager");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(
                                mResToolBox
                                        .getDrawable(R.drawable.ic_tool_box_data_usage), mLauncher)));
                        si.title = mResToolBox.getString(R.string.switch_apnswitch);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "usage_data");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.tnine_search), mLauncher)));
                        si.title = mResToolBox.getString(R.string.t9_search);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "t9_search");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_edit_mode), mLauncher)));
                        si.title = mResToolBox.getString(R.string.shortcut_edit_mode);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "launcher_edit_mode");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_gestures), mLauncher)));
                        si.title = mResToolBox.getString(R.string.setting_guesture_and_buttons);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "gestures");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_switch), mLauncher)));
                        si.title = mResToolBox.getString(R.string.launcher_switch);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "setting_switch");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.desktop_unlock), mLauncher)));
                        si.title = mResToolBox
                                .getString(R.string.setting_desktop_lock);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "desktop_lock_switch");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_feedback), mLauncher)));
                        si.title = mResToolBox.getString(R.string.feedback);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "feedback");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_eye_protection), mLauncher)));
                        si.title = mResToolBox.getString(R.string.eye_protection_mode);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "desktop_eye_protection");
                        toolboxItems.add(si);

                        si = new ShortcutInfo();
                        si.setIcon((Utilities.createIconBitmap(mResToolBox
                                .getDrawable(R.drawable.ic_tool_box_quick_setting), mLauncher)));
                        si.title = mResToolBox.getString(R.string.setting_quick_setting);
                        si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                                "quick_setting");
                        toolboxItems.add(si);

                        mLauncher.addToolboxFolder(toolboxItems);
                        break;
                    }
                }
            }
        } else if (v instanceof PagedViewWidget) {
            Object tag = v.getTag();
            // KK and fake entries are dispatched on appWidgetId; an exception from any branch is
            // swallowed, so the bounce animation below still runs.
            if (tag instanceof PendingAddKKWidgetInfo) {
                try {
                    LauncherAppWidgetInfo launcherAppWidgetInfo = ((PendingAddKKWidgetInfo) tag)
                            .info;
                    // The three fake entries hand off to pickWidgetInLowSdk, pickActionInLowSdk
                    // and GestureActionUtil.showKKAction; nothing is added here.
                    if (launcherAppWidgetInfo.appWidgetId == -1000) {
                        mLauncher.pickWidgetInLowSdk();
                        EventTracker.logEvent(mLauncher,
                                "EditModePageView",
                                "Widget_SystemWidget");
                    } else if (launcherAppWidgetInfo.appWidgetId == -1001) {
                        mLauncher.pickActionInLowSdk();
                        EventTracker.logEvent(mLauncher,
                                "EditModePageView",
                                "Widget_SystemAction");
                    } else if (launcherAppWidgetInfo.appWidgetId == -1002) {
                        GestureActionUtil.showKKAction(mLauncher,
                                mLauncher.mWorkspace);
                        EventTracker.logEvent(mLauncher, "EditModePageView",
                                "Widget_KKShortcut");
                    } else if (launcherAppWidgetInfo.appWidgetId == 8087) {
                        // Ids 8087, 8091 and 8081 store the pending info, check room for the full
                        // span, assign a new item id and then open a setup screen (or send a
                        // broadcast for 8081); the widget itself is added by the selectWidget
                        // receiver. With no room the pending info stays set.
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY)) {
                            SelectRahmenActivity.start(mLauncher,
                                    (int) (mPendingAddKKWidgetInfo.id = LauncherAppState.getLauncherProvider().getNextNewItemId()),
                                    false);
                        }
                    } else if (launcherAppWidgetInfo.appWidgetId == 8089) {
                        // 8089 and 8092 are added at once with no setup; a successful add logs
                        // this event on top of the one createCustomWidget logs.
                        if (createCustomWidget(((PendingAddKKWidgetInfo) tag).info, tag, null)) {
                            EventTracker.logEvent(mLauncher, "EditModePageView",
                                    "Widget_KKSwitchWidget");
                        }
                    } else if (launcherAppWidgetInfo.appWidgetId == 8091) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY)) {
                            FreeStyleSelectStyleActivity.start(mLauncher,
                                    (int) (mPendingAddKKWidgetInfo.id = LauncherAppState.getLauncherProvider().getNextNewItemId()),
                                    false);
                        }
                    } else if (launcherAppWidgetInfo.appWidgetId == 8090) {
                        // 8090 opens ClockSettingActivity with 101 and, unlike the other setup
                        // ids, assigns no new item id to the pending info.
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY)) {
                            ClockSettingActivity.start(mLauncher, 101,
                                    false);
                        }
                    } else if (launcherAppWidgetInfo.appWidgetId == 8092) {
                        if (createCustomWidget(((PendingAddKKWidgetInfo) tag).info, tag, null)) {
                            // After a successful boost add, a broadcast with this action is sent.
                            mLauncher.sendBroadcast(new Intent(
                                    "com.s8.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                            EventTracker.logEvent(mLauncher, "EditModePageView",
                                    "Widget_KKBoost");
                        }
                    } else if (launcherAppWidgetInfo.appWidgetId == 8081) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX,
                                mPendingAddKKWidgetInfo.spanY)) {
                            // The action sent here is one of the four selectWidget was registered
                            // for in setup, so this broadcast can itself trigger the add; it
                            // carries the new item id as appWidgetId and EXTRA_SEARCH_OPTION
                            // false.
                            intent = new Intent(
                                    "action_create_search_widget_view");
                            intent.putExtra("appWidgetId",
                                    (int) (mPendingAddKKWidgetInfo.id = LauncherAppState.getLauncherProvider().getNextNewItemId()));
                            intent.putExtra(SearchWidgetExtras.EXTRA_SEARCH_OPTION, false);
                            mLauncher.sendBroadcast(intent);
                        }
                    } else {
                        // Any other id is added directly with a default position.
                        createCustomWidget(launcherAppWidgetInfo, tag, null);
                    }

                } catch (Exception e) {
                }
            } else if (tag instanceof WallpaperItem) {
                try {
                    WallpaperItem wallpaperItem = (WallpaperItem) tag;
                    switch (wallpaperItem.type) {
                        // Wallpaper entries dispatch on type; an unknown type does nothing but
                        // still gets the bounce.
                        case 54: {
                            AppUtil.startLiveWallpaper(mLauncher, TransparentWpaperService.class);
                            EventTracker.logEvent(mLauncher, "EditModePageView",
                                    "Wallpaper_TransLive");
                            break;
                        }

                        case 50: {
                            // The color picker is built in code with the alpha slider and hex
                            // field on, opened with the stored color; its change listener saves
                            // the chosen color through SettingData.
                            ColorPickerPreference choosePreference = new ColorPickerPreference(
                                    mLauncher);
                            choosePreference.setKey("pref_desktop_kk_color_wallpaper");
                            choosePreference.setAlphaSliderEnabled(true);
                            choosePreference.setHexValueEnabled(true);
                            choosePreference.setColor(SettingData
                                    .getDesktopKKColorWallpaper(mLauncher));
                            choosePreference.showDialog();
                            choosePreference
                                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                        @Override
                                        public boolean onPreferenceChange(Preference preference,
                                                Object newValue) {
                                            SettingData.setDesktopKKColorWallpaper(mLauncher,
                                                    (Integer) newValue);
                                            return true;
                                        }
                                    });
                            EventTracker.logEvent(mLauncher, "EditModePageView",
                                    "Wallpaper_KKColor");
                            break;
                        }
                        case 49: {
                            // The system set-wallpaper intent is wrapped in a chooser titled
                            // select_wallpaper.
                            intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                            mLauncher.startActivity(Intent.createChooser(intent,
                                    mLauncher.getString(R.string.select_wallpaper)));
                            EventTracker.logEvent(mLauncher, "EditModePageView",
                                    "Wallpaper_SystemList");
                            break;
                        }
                        case 48:
                            mLauncher.startWallpaper();
                            EventTracker.logEvent(mLauncher, "EditModePageView",
                                    "Wallpaper_SystemGird");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
            // Every PagedViewWidget tap ends with its preview moving down by dragViewOffsetY over
            // 125 ms and back over 100 ms, both with an accelerate interpolator.
            float dragOffset = getResources().getDimensionPixelSize(
                    R.dimen.dragViewOffsetY);
            ImageView dragView = (ImageView) v
                    .findViewById(R.id.widget_preview);
            AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
            ValueAnimator tOffsetAnim = LauncherAnimUtils.ofFloat(dragView,
                    "translationY", dragOffset);
            tOffsetAnim.setDuration(125L);

            ValueAnimator tOffsetAnim2 = LauncherAnimUtils.ofFloat(dragView,
                    "translationY", 0f);
            tOffsetAnim2.setDuration(100L);

            // play before makes the return start only after the downward move ends.
            anim.play(tOffsetAnim).before(tOffsetAnim2);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
        }
    }

    /**
     * Detaching cancels preview tasks and clears their pages so no results are applied to this
     * view afterwards.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAllTasks();
    }

    /**
     * All handling but the end of mDraggingWidget is for failed drops. On success the preload
     * state is not reset here.
     */
    @Override
    public final void onDropCompleted(View target, DropTarget.DragObject d,
            boolean success, boolean widgetWasAdded) {
        if (!success) {
            // Spring-loaded mode is kept only when a widget was added and the target is the
            // workspace or a delete target; every other failed drop leaves it.
            if (!widgetWasAdded
                    || (target != mLauncher.mWorkspace && !(target instanceof DeleteDropTarget))) {
                mLauncher.exitSpringLoadedDragMode();
            }

            mLauncher.unlockScreenOrientation(false, false);

            // Display an error message if the drag failed due to there not
            // being enough space on the target layout we were dropping on.
            if (!widgetWasAdded) {
                boolean showOutOfSpaceMessage = false;
                // Only a Workspace target is checked: the item's spans are recomputed and the
                // current screen searched for any free area of that size; a null layout shows no
                // message.
                if (target instanceof Workspace) {
                    int currentScreen = mLauncher.getCurrentWorkspaceScreen();
                    Workspace workspace = (Workspace) target;
                    CellLayout layout = (CellLayout) workspace.getChildAt(currentScreen);
                    ItemInfo itemInfo = (ItemInfo) d.dragInfo;
                    if (layout != null) {
                        CellLayout.calculateSpans(itemInfo);
                        showOutOfSpaceMessage = !layout.findCellForSpan(null, itemInfo.spanX,
                                itemInfo.spanY);
                    }
                }
                if (showOutOfSpaceMessage) {
                    mLauncher.showOutOfSpaceMessage(false);
                }

                d.deferDragViewCleanupPostAnimation = false;
            }
            // Failed drops tear down the preload unless widgetWasAdded says the widget already
            // exists.
            cleanupWidgetPreloading(widgetWasAdded);
        }
        // Cleared after every drop, success or not.
        mDraggingWidget = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Do additional PagedView setup here
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Vertical padding is twice the edge margin: a 16 px margin gives 16, 32, 16, 32 for left,
        // top, right and bottom.
        setPadding(grid.edgeMarginPx, grid.edgeMarginPx * 2, grid.edgeMarginPx, grid.edgeMarginPx * 2);
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusHelper.handleAppsCustomizeKeyEvent(v, keyCode, event);
    }

    /**
     * The first measure with data does one-time setup of the loader, grid sizes, page counts and
     * pages; every later measure goes straight to the base class.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // hasData is true only on the first measure after both mApps and mWidgets are non-empty,
        // so until setApps supplies apps no pages are set up at all.
        final boolean hasData = !isDataReady() && !mApps.isEmpty() && !mWidgets.isEmpty();
        if (hasData) {
            // Once ready, a later setApps rebuilds pages through updatePageCountsAndInvalidateData
            // instead of waiting for a measure.
            setDataIsReady();
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            // Created lazily here because it needs mLauncher, which setup provides.
            if (mWidgetPreviewLoader == null) {
                mWidgetPreviewLoader = new WidgetPreviewLoader(mLauncher,
                        LauncherAppState.getInstance().getIconCache());
            }
            mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                    mPageLayoutPaddingRight, mPageLayoutPaddingBottom);

            // 4 by 3 for tools and apps, 3 by 2 if wallpapers are showing at this first measure;
            // updatePageCounts runs right after so the counts use these sizes.
            mCellCountX = 4;
            mCellCountY = 3;
            if (mContentType == ContentType.WALLPAPER) {
                mCellCountX = 3;
                mCellCountY = 2;
            }

            updatePageCounts();

            // Uses the dimensions just set, so the content size is the full spec size minus this
            // view's padding.
            mContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mContentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mContentWidth,
                    MeasureSpec.AT_MOST);
            int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(mContentHeight,
                    MeasureSpec.AT_MOST);
            mWidgetSpacingLayout.measure(childWidthMeasureSpec, childheightMeasureSpec);

            int restorePage = -1;
            // Map the item index to the new page index
            if (mSaveInstanceStateItemIndex < 0) {
                restorePage = 0;
            } else if (mSaveInstanceStateItemIndex < mApps.size()) {
                // Example: index 30 with 50 apps and 12 per page restores page 2; index 60 with 50
                // apps is widget item 10, which at 4 per page also restores page 2.
                restorePage = mSaveInstanceStateItemIndex / (mCellCountX * mCellCountY);
            } else {
                int widgetsPerPage = mWidgetCountX * mWidgetCountY;
                int widgetItemIndex = mSaveInstanceStateItemIndex - mApps.size();
                restorePage = widgetItemIndex / widgetsPerPage;
            }
            // Rebuilds the pages through invalidatePageData starting at restorePage, never below
            // 0.
            invalidatePageData(Math.max(0, restorePage), false);

            // Below API 16 every page gets a hardware layer from the start, matching what
            // updateChildrenLayersEnabled does at rest on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    getPageAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Without hardware acceleration, a snap caches the pages between the current and the target
     * page; a finger drag caches one page on each side.
     */
    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (isHardwareAccelerated()) {
            updateChildrenLayersEnabled(true);
        } else {
            if (mNextPage != -1) {
                // we're snapping to a particular screen
                enableChildrenCache(mCurrentPage, mNextPage);
            } else {
                // the user is dragging a screen, which may move one screen to
                // either side
                enableChildrenCache(mCurrentPage - 1, mCurrentPage + 1);
            }
        }
    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        // With hardware acceleration the layers return to their at-rest setting; otherwise the
        // child caches turned on by onPageBeginMoving are turned off.
        if (isHardwareAccelerated()) {
            updateChildrenLayersEnabled(false);
        } else {
            // clear the cache when we leave off drag mode
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    final CellLayout cl = (CellLayout) layout;
                    cl.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cl.setChildrenDrawingCacheEnabled(false);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    final PagedViewGridLayout cl = (PagedViewGridLayout) layout;
                    cl.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cl.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        // All children are drawn on the next frame, not just the ones shouldDrawChild picks.
        mForceDrawAllChildrenNextFrame = true;
        // A later first measure therefore restores page 0.
        mSaveInstanceStateItemIndex = -1;
    }

    /**
     * Preloads a regular widget (a PendingAddWidgetInfo tag) when its item is short-pressed; any
     * earlier preload is torn down first, and other tags are ignored.
     */
    @Override
    public final void onShortPress(View v) {
        if (mCreateWidgetInfo != null) {
            cleanupWidgetPreloading(false);
        }
        PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();
        if (createItemInfo instanceof PendingAddWidgetInfo) {
            mCreateWidgetInfo = (PendingAddWidgetInfo) createItemInfo;

            PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
            AppWidgetProviderInfo info = createWidgetInfo.info;

            // Determine the widget size options.
            Bundle options = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AppWidgetResizeFrame.getWidgetSizeRanges(mLauncher,
                        createWidgetInfo.spanX, createWidgetInfo.spanY, mTmpRect);
                Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(mLauncher,
                        createWidgetInfo.componentName, null);
                float density = getResources().getDisplayMetrics().density;
                // mTmpRect holds min width (left), min height (top), max width (right) and max
                // height (bottom); the default widget padding is converted from px to dp and
                // subtracted, so 16 px of horizontal padding at density 2 takes 8 dp off both
                // widths.
                int xPaddingDips = (int) ((padding.left + padding.right) / density);
                int yPaddingDips = (int) ((padding.top + padding.bottom) / density);
                options = new Bundle();
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
                        mTmpRect.left - xPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
                        mTmpRect.top - yPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
                        mTmpRect.right - xPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
                        mTmpRect.bottom - yPaddingDips);
            }

            // A widget with a configure activity only keeps the options for later binding; nothing
            // is posted and the cleanup state stays -1.
            if (info.configure != null) {
                createWidgetInfo.bindOptions = options;
            } else {
                // State 0 marks that the bind and inflate runnables are pending.
                mWidgetCleanupState = 0;

                final PendingAddWidgetInfo pendingInfoFinal = createWidgetInfo;
                final Bundle finalOptions = options;
                mBindWidgetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The bind step stops if the provider is not installed; in temporary-id
                        // mode it starts the host's bind flow, otherwise it allocates a host id
                        // and adds the widget with the size options.
                        boolean result = mLauncher.isWidgetProviderInstalled(pendingInfoFinal,
                                mPackageManager);
                        if (result == false) {
                            Slog.d("ad_sys", "bind quick action fail");
                            return;
                        }
                        if (LauncherAppWidgetManager.sUseTemporaryWidgetID) {
                            mLauncher.getAppWidgetHost().startBindAppWidget(mLauncher, pendingInfoFinal);
                            return;
                        }
                        mLauncher.performAddWidget(mLauncher.getAppWidgetHost().allocateAppWidgetId(),
                                pendingInfoFinal, finalOptions);
                    }

                };
                // Posted, so the bind runs on a later pass of the main loop after this callback
                // returns.
                post(mBindWidgetRunnable);

                mInflateWidgetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mCreateWidgetInfo == null) {
                            // We've already given up on this preload, just bail.
                            return;
                        }
                        PendingAddWidgetInfo pendingInfo = mCreateWidgetInfo;
                        int iconSize = mLauncher.getResources()
                                .getDimensionPixelSize(R.dimen.widget_preview_icon_size);
                        Bitmap icon = mWidgetPreviewLoader.getAppIconFromCache(pendingInfo.info,
                                iconSize);
                        // The preview is swapped for the app icon from cache and the info shrunk
                        // to a 1 by 1 span and minimum span; beginDragging then sees previewImage
                        // 0 and does not scale the drag view.
                        pendingInfo.previewImage = 0;
                        pendingInfo.icon = icon;
                        pendingInfo.spanX = 1;
                        pendingInfo.spanY = 1;
                        pendingInfo.minSpanX = 1;
                        pendingInfo.minSpanY = 1;
                    }
                };
                // Posted after the bind runnable, so it runs after it on the same queue.
                post(mInflateWidgetRunnable);
            }
        }
    }

    @Override
    protected final void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    @Override
    protected final void screenScrolled(int screenCenter) {

    }

    /**
     * A null list is ignored; otherwise mApps takes the list's contents (created if null) and
     * pages are recounted and rebuilt.
     */
    public final void setApps(ArrayList list) {
        if (null != list) {
            if (null != mApps) {
                mApps.clear();
                mApps.addAll(list);
            } else {
                mApps = new ArrayList(list);
            }
            updatePageCountsAndInvalidateData();
        }
    }

    /**
     * Switching to a different type goes back to page 0, while re-selecting the current type keeps
     * the current page; page counts are not recomputed here.
     */
    public final void setContentType(int type) {
        int page = getCurrentPage();
        if (mContentType != type) {
            page = 0;
        }
        mContentType = type;
        invalidatePageData(page, false);
    }

    /**
     * The indicator is set to TYPE_NORMAL each time the base class sets it up.
     */
    @Override
    protected final void setPageIndicator(boolean isIntercept) {
        super.setPageIndicator(isIntercept);
        final PageIndicator indicator = getPageIndicator();
        if (null != indicator) {
            indicator.setIndicatorType(PageIndicator.TYPE_NORMAL);
        }
    }

    /**
     * Must run before any other use, since mLauncher and mDragController are only set here. The
     * one receiver is registered for four actions, and the single unregisterReceiver in destroy
     * removes all four.
     */
    public final void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
        mLauncher.registerReceiver(selectWidget, new IntentFilter(RahmenActions.ACTION_RAHMEN_SELECTED));
        mLauncher.registerReceiver(
                selectWidget,
                new IntentFilter(
                        "com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        mLauncher.registerReceiver(selectWidget, new IntentFilter(
                "action_clock_view_update"));
        mLauncher.registerReceiver(selectWidget, new IntentFilter(
                "action_create_search_widget_view"));
    }

    /**
     * After the base snap, tasks for pages in the direction of travel keep a distance-based
     * priority and all others drop to lowest: snapping from page 2 to 4 keeps page 3's task ranked
     * and sends page 1's to lowest. If mNextPage equals mCurrentPage, every task drops to lowest.
     */
    @Override
    protected final void snapToPage(int whichPage, int delta, int duration) {
        super.snapToPage(whichPage, delta, duration);

        if (null != mRunningTasks) {
            // Lower the priority of tasks for pages we are moving away from
            Iterator iter = mRunningTasks.iterator();
            while (iter.hasNext()) {
                AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) iter.next();
                int taskPage = task.page;
                if (((mNextPage > mCurrentPage) && (taskPage >= mCurrentPage))
                        || ((mNextPage < mCurrentPage) && (taskPage <= mCurrentPage))) {
                    task.threadPriority = getThreadPriorityForPage(taskPage);
                } else {
                    task.threadPriority = android.os.Process.THREAD_PRIORITY_LOWEST;
                }
            }
        }
    }

    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    /**
     * Fills one page for the active content type, then hides the page indicator when it has fewer
     * than two children.
     */
    @Override
    public final void syncPageItems(final int page, final boolean immediate) {
        // ensure that we have the right number of items on the pages
        if (mContentType == ContentType.TOOL) {
            syncAppsPageItems(page, mTools);
        } else if (mContentType == ContentType.WIDGET) {

            int numItemsPerPage = mWidgetCountX * mWidgetCountY;

            // Prepare the set of widgets to load previews for in the
            // background
            final ArrayList items = new ArrayList();
            // Cells split the content width over 2 columns less one gap, and the height also loses
            // 1.5 times the top offset: 800 px of content height, a 40 px offset, no page padding
            // and a 20 px gap give ((800 - 60) - 20) / 2 = 360 px.
            final int widthPerCell = (mContentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight -
                    (mWidgetCountX - 1) * mWidgetWidthGap) / mWidgetCountX;
            int offsetTop = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
            final int heightPerCell = ((int) (mContentHeight - offsetTop * 1.5f) - mPageLayoutPaddingTop - mPageLayoutPaddingBottom -
                    (mWidgetCountY - 1) * mWidgetHeightGap) / mWidgetCountY;

            // With 4 items per page, page 1 takes indices 4 to 7.
            int offset = page * numItemsPerPage;
            for (int i = offset; i < Math.min(offset + numItemsPerPage,
                    mWidgets.size()); ++i) {
                items.add(mWidgets.get(i));
            }

            View pageView = getPageAt(page);
            if (pageView instanceof PagedViewGridLayout) {
                final PagedViewGridLayout layout = (PagedViewGridLayout) pageView;
                layout.setColumnCount(layout.getCellCountX());
                for (int i = 0; i < items.size(); ++i) {
                    Object rawInfo;
                    Object o = items.get(i);
                    PendingAddItemInfo createItemInfo;
                    PagedViewWidget widget = (PagedViewWidget) mLayoutInflater
                            .inflate(R.layout.editmode_customize_widget, layout,
                                    false);
                    ImageView previewView = widget.findViewById(R.id.widget_preview);
                    previewView.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
                    boolean isHide = false;
                    // Three item kinds are handled: app widget providers (preloaded on short
                    // press), shortcut activities, and KK entries; any other object would leave
                    // createItemInfo unset and the view untagged.
                    if (o instanceof AppWidgetProviderInfo) {
                        rawInfo = o;
                        // Ensure that all widgets we show can be added on a
                        // workspace of this size
                        createItemInfo = new PendingAddWidgetInfo(mLauncher,
                                (LauncherAppWidgetProviderInfo) rawInfo);
                        // Spans come from Launcher for this provider so the widget fits the
                        // workspace grid.
                        int[] spanXY = Launcher.getSpanForWidget(mLauncher,
                                (AppWidgetProviderInfo) rawInfo);
                        createItemInfo.spanX = spanXY[0];
                        createItemInfo.spanY = spanXY[1];
                        int[] minSpanXY = Launcher.getMinSpanForWidget(mLauncher,
                                (AppWidgetProviderInfo) rawInfo);
                        createItemInfo.minSpanX = minSpanXY[0];
                        createItemInfo.minSpanY = minSpanXY[1];
                        widget.applyFromAppWidgetProviderInfo((AppWidgetProviderInfo) rawInfo,
                                spanXY, mWidgetPreviewLoader);
                        widget.setTag(createItemInfo);
                        // Only regular widgets and non-fake KK entries get the short-press
                        // listener.
                        widget.mShortPressListener = this;
                    } else if (o instanceof ResolveInfo) {
                        // Fill in the shortcuts information
                        ResolveInfo info = (ResolveInfo) o;
                        // Shortcut items get itemType 1 and a component name from the activity's
                        // package and class.
                        createItemInfo = new PendingAddShortcutInfo(info.activityInfo);
                        createItemInfo.itemType = 1;
                        createItemInfo.componentName = new ComponentName(
                                info.activityInfo.packageName, info.activityInfo.name);
                        widget.applyFromResolveInfo(mPackageManager, info, mWidgetPreviewLoader);
                        widget.setTag(createItemInfo);
                    } else if (o instanceof LauncherAppWidgetInfo) {
                        LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) o;
                        // KK entries get itemType 5 and copy both the default and minimum spans
                        // from the list entry.
                        createItemInfo = new PendingAddKKWidgetInfo(widgetInfo);
                        createItemInfo.itemType = 5;
                        createItemInfo.spanX = widgetInfo.spanX;
                        createItemInfo.spanY = widgetInfo.spanY;
                        createItemInfo.minSpanX = widgetInfo.minSpanX;
                        createItemInfo.minSpanY = widgetInfo.minSpanY;
                        widget.applyFromLauncherAppWidgetInfo(widgetInfo, mWidgetPreviewLoader);
                        widget.setTag(createItemInfo);
                        // The system widget, action and shortcut entries are click-only
                        if (widgetInfo.appWidgetId == -1000
                                || widgetInfo.appWidgetId == -1001
                                || widgetInfo.appWidgetId == -1002) {
                            isHide = true;
                        } else {
                            widget.mShortPressListener = this;
                        }
                    }

                    widget.setOnClickListener(this);
                    // The fake entries get no long-click or touch listener, so they cannot start a
                    // drag; every item keeps click and key handling.
                    if (isHide == false) {
                        widget.setOnLongClickListener(this);
                        widget.setOnTouchListener(this);
                    }
                    widget.setOnKeyListener(this);

                    // With 2 columns, i = 0 goes to column 1 and i = 1 to column 0, then i = 2 and
                    // 3 do the same on row 1, so each row's two items sit in swapped columns.
                    int x = (i + 1) % mWidgetCountX;
                    int y = i / mWidgetCountX;

                    GridLayout.Spec rowSpec = GridLayout.spec(y, GridLayout.TOP);
                    GridLayout.Spec colSpec = GridLayout.spec(x, GridLayout.TOP);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                            rowSpec, colSpec);
                    lp.width = widthPerCell;
                    lp.height = heightPerCell;
                    lp.setGravity(Gravity.CENTER);
                    // Columns after the first get a right margin of one gap; column 0 gets a left
                    // margin of 1.1 gaps, 22 px for a 20 px gap.
                    if (x > 0) {
                        lp.rightMargin = mWidgetWidthGap;
                    } else {
                        lp.leftMargin = (int) (mWidgetWidthGap * 1.1f);
                    }
                    if (y > 0) {
                        lp.topMargin = mWidgetHeightGap;
                    }
                    layout.addView(widget, lp);
                }

                // Load the previews once the page has been laid out
                layout.setOnLayoutListener(new Runnable() {
                    public void run() {
                        // immediate loads on this thread with no task and applies the previews at
                        // once; during a transition this runnable itself is queued; otherwise a
                        // background task is started.
                        if (immediate) {
                            AsyncTaskPageData data = new AsyncTaskPageData(page, items,
                                    widthPerCell, heightPerCell, null, null, mWidgetPreviewLoader);
                            loadWidgetPreviewsInBackground(null, data);
                            onSyncWidgetPageItems(data);
                        } else if (mInTransition) {
                            mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
                        } else {
                            prepareLoadWidgetPreviewsTask(page, items, widthPerCell,
                                    heightPerCell);
                        }
                        // Removing the listener makes the load happen only on the first layout
                        // after this sync.
                        layout.setOnLayoutListener(null);
                    }
                });
            }
        } else if (mContentType == ContentType.APP) {
            syncAppsPageItems(page, mApps);
        } else {
            syncWallpaperPageItems(page);
        }
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds all page children from scratch for the active type, using the counts from
     * updatePageCounts, with page animations off during the rebuild.
     */
    @Override
    public final void syncPages() {
        disablePagedViewAnimations();
        removeAllViews();
        cancelAllTasks();

        Context context = getContext();
        if (mContentType == ContentType.TOOL) {
            for (int j = 0; j < mNumToolsPages; ++j) {
                AppsCustomizeCellLayout cl = getAppsCustomizeCellLayout();
                setupPage(cl);
                addView(cl, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.APP) {
            for (int j = 0; j < mNumAppsPages; ++j) {
                AppsCustomizeCellLayout cl = getAppsCustomizeCellLayout();
                setupPage(cl);
                addView(cl, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
            new StringBuilder("syncPages 2  ContentType.Applications add view count=")
                    .append(mNumAppsPages);
        } else if (mContentType == ContentType.WIDGET) {
            for (int j = 0; j < mNumWidgetPages; ++j) {
                PagedViewGridLayout layout = new PagedViewGridLayout(
                        context, mWidgetCountX, mWidgetCountY);
                int offsetTop = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                // Widget pages get the edit_mode_widget_padding dimension on top and half of it at
                // the bottom, for example 40 and 20 px.
                layout.setPadding(0, offsetTop, 0, offsetTop / 2);
                setupLayoutPage(layout);
                addView(layout, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.WALLPAPER) {
            for (int j = 0; j < mNumWallpaperPages; ++j) {
                PagedViewGridLayout layout = new PagedViewGridLayout(
                        context, mWallpaperCountX, mWallpaperCountY);
                setupLayoutPage(layout);
                addView(layout, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();

    }

}
