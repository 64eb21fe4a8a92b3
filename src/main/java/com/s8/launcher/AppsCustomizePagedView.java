/*
 * Turns the launcher's app list into the drawer's views. setApps marks the list dirty, and
 * loadAssociatedPages then calls buildItems to put suggestions, folder entries and sorted apps
 * into mItems. It then calls syncPages to build the views for the chosen style, with each icon
 * made by bindIcon. Taps, edit-mode moves, the letter ruler and scrolling all read mItems and
 * mSortedStart, which match the views only until the next rebuild. A change to a listed setting,
 * including the edit order that moveInEditMode saves, calls the launcher's bindAllApps, and colour
 * changes take a posted detour so the new colour is read after it has been stored.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.battery.battery.MyAccessibilityService;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.s8.analytics.EventTracker;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.widget.RulerView$OnRulerChangeListener;
import com.squareup.picasso.Picasso;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The drawer's content: suggested apps, drawer folders and the apps in the chosen order, shown in
 * the chosen drawer style: pages of cells ("horizontal"), one scrolling grid ("vertical"), a grid
 * with a fast scroll bar ("N_vertical"), a list ("list") or a list under letter headers
 * ("vertical_category").
 */
public class AppsCustomizePagedView extends PagedView implements RulerView$OnRulerChangeListener,
        View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /** When set, the launcher runs without an all-apps drawer. */
    static boolean DISABLE_ALL_APPS = false;

    /** The settings whose change rebuilds the drawer's list. */
    private static final List<String> LIST_KEYS = Arrays.asList("pref_apps_sort", "pref_hide_apps",
            "pref_drawer_folder_apps", "pref_drawer_edit_order", "pref_drawer_enable_app_suggestions");

    public enum ContentType {
        Applications
    }

    Animator mRevealAnimator;
    /**
     * syncPages sets this after every build; nothing in this class clears it.
     */
    boolean finishAllAppsBind;
    boolean mIsEditMode;
    /**
     * True for every style except "horizontal", and read once at construction.
     */
    final boolean mIsScrollVertical;
    /**
     * Read once here. screenScrolled compares it with "Standard", "Zoom" and "Cube", and any other
     * value draws no effect.
     */
    private final String mTransitionEffect;

    private final Launcher mLauncher;
    /**
     * The list last given to setApps. buildItems works on a copy, so this class never changes it.
     */
    private ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    /** What the drawer shows, in order; the sorted apps start at mSortedStart. */
    private final ArrayList<AppInfo> mItems = new ArrayList<AppInfo>();
    /**
     * Maps each folder entry in mItems to the apps it holds; onClick uses it to tell folder
     * entries from apps. It is cleared and refilled on every build.
     */
    private final HashMap<AppInfo, ArrayList<AppInfo>> mFolders = new HashMap<AppInfo, ArrayList<AppInfo>>();
    /**
     * Filled on the first build that wants suggestions and reused by every build after it.
     */
    private ArrayList<SuggestAppInfo> mSuggestions;
    /**
     * The number of suggestion and folder entries ahead of the sorted apps; edit moves and the
     * ruler ignore every entry below this index.
     */
    private int mSortedStart;
    /**
     * Cells per page in the horizontal style, cols times rows; it starts at 1 so scrollToItem
     * never divides by zero before the first build.
     */
    private int mItemsPerPage = 1;
    /**
     * Set when the apps or the colour change; loadAssociatedPages rebuilds only while it is set.
     */
    private boolean mDirty;
    private boolean mPageBackgroundsVisible = true;
    /**
     * The icon picked up by the first edit-mode tap, held until the second tap or until edit mode
     * is switched.
     */
    private View mPickedView;
    /**
     * The folder dialog opened last; a launch dismisses it.
     */
    private MaterialDialog mFolderDialog;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be the Launcher activity, or this cast fails.
        mLauncher = (Launcher) context;
        mIsScrollVertical = !"horizontal".equals(SettingData.getDrawerOrientation(context));
        mTransitionEffect = SettingData.getDrawerTransitionEffect(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pane listens only while it is attached, so a pane taken out of the window stops
        // rebuilding on setting changes; the register and unregister calls must stay paired.
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    /** A new sort order also decides whether the A-Z ruler shows. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The sort key is also in LIST_KEYS, so a sort change both refreshes the ruler here and
        // rebuilds the list below.
        if ("pref_apps_sort".equals(key)) {
            mLauncher.mAppsCustomizeTabHost.mSortStyle = SettingData.getAppsSort(getContext());
            mLauncher.mAppsCustomizeTabHost.refreshShowRulerView();
        }
        if (LIST_KEYS.contains(key)) {
            mLauncher.bindAllApps();
        }
    }

    /** The apps to show; the pages are rebuilt now if the drawer is open, else when it next opens. */
    void setApps(ArrayList<AppInfo> apps) {
        mApps = apps;
        mDirty = true;
        if (mLauncher.isAllAppsVisible()) {
            loadAssociatedPages(getCurrentPage(), true);
        }
    }

    void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /** Builds the pages if the apps changed since they were last built, and shows the given page. */
    void loadAssociatedPages(int page, boolean immediately) {
        // The flag is cleared before building, so a second call with nothing new returns at once.
        // The page is set only on a rebuild, so a plain call leaves the position alone.
        if (mDirty) {
            mDirty = false;
            buildItems();
            syncPages();
            setCurrentPage(page);
        }
    }

    /**
     * Orders the apps: 0 by name, 1 newest install first, 2 oldest install first, 4 most started
     * from the drawer first, 5 as arranged in edit mode. Ties, and apps that the order does not
     * place, keep name order. With "New apps in second place" on, the newest install then moves
     * to second place.
     */
    static void sortApps(Context context, ArrayList<AppInfo> apps, int sort) {
        List<String> order = null;
        if (sort == 4) {
            order = DrawerSortByFavoriteManager.getInstance(context).getSortFavoriteList();
        } else if (sort == 5) {
            // The stored edit order is split on ';', and each entry is matched against an app's
            // flattened component name.
            order = Arrays.asList(SettingData.getDrawerEditOrder(context).split(";"));
        }
        HashMap<AppInfo, Long> keys = new HashMap<AppInfo, Long>();
        for (AppInfo app : apps) {
            long key = 0;
            // Example for sort 1: install times 100 and 200 give keys -100 and -200, so the newer
            // app, with the smaller key, comes first. Sort 2 uses the times as they are.
            if (sort == 1 || sort == 2) {
                long time = installTime(context, app);
                key = sort == 1 ? -time : time;
            } else if (order != null) {
                int index = order.indexOf(app.componentName.flattenToString());
                // An app missing from the list gets Integer.MAX_VALUE, after every listed index,
                // so unlisted apps follow the listed ones in name order. Sort 0 and any other
                // value leave every key at 0, which gives pure name order.
                key = index < 0 ? Integer.MAX_VALUE : index;
            }
            keys.put(app, key);
        }
        Collections.sort(apps, new AppsCustomizePagedView$1(keys));
        // The size check makes sure index 1 exists. The scan keeps the largest install time and,
        // on a tie, the earlier app; if that app was already first, it swaps places with the
        // second.
        if (SettingData.getAppsSortNewSecond(context) && apps.size() > 1) {
            AppInfo newest = apps.get(0);
            long newestTime = installTime(context, newest);
            for (AppInfo app : apps) {
                long time = installTime(context, app);
                if (time > newestTime) {
                    newest = app;
                    newestTime = time;
                }
            }
            apps.remove(newest);
            apps.add(1, newest);
        }
    }

    /** When the app's package was first installed, 0 if it is gone. */
    private static long installTime(Context context, AppInfo app) {
        try {
            return context.getPackageManager().getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Suggestions first, then the drawer folders (their apps leave the list), then the sorted apps. */
    private void buildItems() {
        // Both collections are rebuilt from scratch, so no entry from an earlier build is left
        // behind.
        mItems.clear();
        mFolders.clear();
        if (SettingData.getDrawerEnableAppSuggestions(getContext())) {
            mItems.addAll(suggestions());
        }
        // A copy, so taking folder apps out leaves mApps whole for the next build.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mApps);
        // Each line of the stored setting is one folder, and the components it names are looked up
        // among the apps still unclaimed.
        for (String folder : SettingData.getDrawerFolders(getContext()).split("\n")) {
            ArrayList<AppInfo> contents = new ArrayList<AppInfo>();
            for (ComponentName component : AppUtil.getComponentNameList(folder)) {
                // Apps taken by an earlier folder have already been removed from apps, so one app
                // never joins two folders.
                for (AppInfo app : apps) {
                    if (component.equals(app.componentName)) {
                        contents.add(app);
                    }
                }
            }
            // A folder with none of its apps installed gets no entry.
            if (!contents.isEmpty()) {
                apps.removeAll(contents);
                // The folder entry is a fresh AppInfo, made on every build, with only a title and
                // an icon set here.
                AppInfo entry = new AppInfo();
                entry.title = getResources().getString(R.string.drawer_folder_title);
                entry.iconBitmap = Utilities.createIconBitmap(getResources().getDrawable(R.drawable.drawer_folder_icon), getContext());
                mFolders.put(entry, contents);
                mItems.add(entry);
            }
        }
        sortApps(getContext(), apps, SettingData.getAppsSort(getContext()));
        // Set after the suggestions and folders are in, so it counts exactly the entries ahead of
        // the sorted apps.
        mSortedStart = mItems.size();
        mItems.addAll(apps);
    }

    /** The ad service's native ads as suggested apps, asked for once; each loads its icon. */
    private ArrayList<SuggestAppInfo> suggestions() {
        // Null until the first call. An empty result is kept too, so this view requests ads only
        // once.
        if (mSuggestions == null) {
            mSuggestions = new ArrayList<SuggestAppInfo>();
            // The third argument is the number of ads requested, here four.
            NativeAdsManager ads = new NativeAdsManager(getContext(), "drawer_suggest", 4);
            ads.loadAds();
            // nextNativeAd hands out the loaded ads one at a time and returns null when none are
            // left, which ends the loop.
            for (NativeAd ad = ads.nextNativeAd(); ad != null; ad = ads.nextNativeAd()) {
                SuggestAppInfo info = new SuggestAppInfo();
                info.title = ad.getAdTitle();
                info.mNativeAd = ad;
                mSuggestions.add(info);
                // The suggestion object itself is Picasso's target, so it receives the icon when
                // the download finishes.
                Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(info);
            }
        }
        return mSuggestions;
    }

    private void syncPages() {
        // The old views are removed first, so each call rebuilds the whole view set from mItems.
        removeAllViews();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Clamping to 1 keeps mItemsPerPage above zero. A 0 would stop the paging loop below from
        // advancing and would make scrollToItem divide by zero.
        int cols = Math.max(1, grid.isLandscape ? grid.allAppsLandscapeGridNumCols : grid.allAppsPortraitGridNumCols);
        int rows = Math.max(1, grid.isLandscape ? grid.allAppsLandscapeGridNumRows : grid.allAppsPortraitGridNumRows);
        // The style is read on every build, so a changed setting shows at the next rebuild.
        // "vertical" and "vertical_category" are matched as literals and the other two through
        // string resources.
        String style = SettingData.getDrawerOrientation(getContext());
        int textColor = labelColor();
        if ("vertical".equals(style)) {
            addView(new AppsCustomizeCellLayoutVertical(getContext(), newAdapter(mItems, false, textColor), cols));
        } else if (getResources().getString(R.string.pref_drawer_slide_orientation_N_vertical).equals(style)) {
            addView(new AppsCustomizeCellLayoutNVertical(getContext(), this, mItems, cols, textColor));
        } else if (getResources().getString(R.string.pref_drawer_orientation_list).equals(style)) {
            addView(new AppsCustomizeCellLayoutList(getContext(), newAdapter(mItems, true, textColor)));
        } else if ("vertical_category".equals(style)) {
            addView(new AppsCustomizeCellLayoutVerticalCategory(getContext(), this, mItems, textColor));
        } else {
            // Example with 4 columns and 5 rows: 20 cells a page, so 45 items make pages of 20, 20
            // and 5.
            mItemsPerPage = cols * rows;
            for (int start = 0; start < mItems.size(); start += mItemsPerPage) {
                CellLayout page = new CellLayout(getContext());
                page.setGridSize(cols, rows);
                for (int i = start; i < Math.min(mItems.size(), start + mItemsPerPage); i++) {
                    // Cells fill left to right, then top to bottom. Item 23 goes on page 1 at
                    // index 3, which is column 3, row 0.
                    int index = i - start;
                    // The item's position in mItems serves as the child id.
                    page.addViewToCellLayout(bindIcon(mItems.get(i), null, page, false, textColor), -1, i,
                            new CellLayout.LayoutParams(index % cols, index / cols, 1, 1), true);
                }
                addView(page);
            }
        }
        finishAllAppsBind = true;
        mLauncher.mAppsCustomizeTabHost.refreshShowRulerView();
        mLauncher.mAppsCustomizeTabHost.showTabBar();
        // New pages start at full scale, so edit mode's shrink has to be applied again after a
        // rebuild.
        if (mIsEditMode) {
            enterEditModeAnimation();
        }
    }

    /** The colour chosen in the drawer settings, else dark labels on a light, opaque background and white ones otherwise. */
    private int labelColor() {
        int bg = SettingData.getDrawerBgColor(getContext());
        // Brightness weighs red, green and blue as 299, 587 and 114 out of 1000, so a sum above
        // 160000 means a brightness above 160 of 255. White gives 255000 and counts as light. The
        // background must also be more than half opaque (alpha above 128).
        boolean light = Color.alpha(bg) > 0x80 && Color.red(bg) * 299 + Color.green(bg) * 587 + Color.blue(bg) * 114 > 160000
                && !"Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(getContext()))
                && !(SettingData.getNightModeEnable(getContext()) && SettingData.getNightModeDrawer(getContext()));
        return SettingData.getDrawerIconLabelColor(getContext(), light ? 0xFF424242 : Color.WHITE);
    }

    /**
     * The chosen transition while pages scroll: "Zoom" shrinks a page as it leaves the middle,
     * "Cube" turns it about its edge next to the page coming in; "Standard" slides them flat.
     */
    @Override
    protected void screenScrolled(int screenCenter) {
        // Edit mode returns early so the transition does not undo the 0.9 scale set by
        // enterEditModeAnimation; Standard needs no change per page.
        if (mIsEditMode || "Standard".equals(mTransitionEffect)) {
            return;
        }
        // At least 1, so an unmeasured view does not divide by zero.
        int width = Math.max(1, getMeasuredWidth());
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            // Progress is the page's distance from the screen centre in page widths, clamped to
            // -1..1. Example: with width 1000 and screenCenter 1500, page 1 (centre 1500) gets 0
            // and page 0 (centre 500) gets 1.
            float progress = Math.max(-1f, Math.min(1f, (screenCenter - (i + 0.5f) * width) / width));
            if ("Zoom".equals(mTransitionEffect)) {
                // The scale is 1 at the centre and 0.7 a full page away.
                page.setScaleX(1f - 0.3f * Math.abs(progress));
                page.setScaleY(1f - 0.3f * Math.abs(progress));
            } else if ("Cube".equals(mTransitionEffect)) {
                // A page left of centre (positive progress) turns about its right edge, and one
                // right of centre about its left; these are the edges that face the centre. At
                // progress 1 it stands at -90 degrees, edge-on.
                page.setPivotX(progress > 0 ? page.getMeasuredWidth() : 0);
                page.setPivotY(page.getMeasuredHeight() / 2f);
                // The camera distance grows with screen density so the perspective looks alike on
                // every screen.
                page.setCameraDistance(5000 * getResources().getDisplayMetrics().density);
                page.setRotationY(-90f * progress);
            }
        }
    }

    BaseAdapter newAdapter(List<AppInfo> items, boolean rows, int textColor) {
        return new AppsCustomizePagedView$2(this, items, rows, textColor);
    }

    /** An icon for the app, in the given view where there is one; a row has the icon beside the title. */
    View bindIcon(AppInfo info, View convertView, ViewGroup parent, boolean row, int textColor) {
        // convertView is cast, so it must have come from this same layout; the adapters pass back
        // only views they got from here.
        PagedViewIcon icon = (PagedViewIcon) convertView;
        if (icon == null) {
            icon = (PagedViewIcon) LayoutInflater.from(getContext()).inflate(R.layout.apps_customize_application, parent, false);
        }
        // The listener and the label colour are set on every bind, since a recycled view may have
        // been bound for another list.
        icon.setOnClickListener(this);
        icon.applyFromApplicationInfo(info, null);
        icon.setTextColor(textColor);
        // Resets the half alpha that an edit-mode pick-up leaves on a view, which a recycled view
        // would otherwise keep.
        icon.setAlpha(1f);
        // getCompoundDrawables returns left, top, right and bottom. A row moves the top icon to
        // the left, and the null check skips a recycled row view that has already been moved.
        if (row && icon.getCompoundDrawables()[0] == null) {
            icon.setCompoundDrawables(icon.getCompoundDrawables()[1], null, null, null);
            icon.setGravity(Gravity.CENTER_VERTICAL);
        }
        return icon;
    }

    /**
     * A tap starts the app, opens a drawer folder, or logs a suggested app's ad click. In edit mode
     * the first tap picks an app up and the second puts it where the tapped app stands.
     */
    @Override
    public void onClick(View v) {
        // onClick relies on each clicked view's tag being its AppInfo.
        AppInfo info = (AppInfo) v.getTag();
        // Edit mode is checked first, so taps in edit mode never launch apps or open folders.
        if (mIsEditMode) {
            moveInEditMode(v, info);
        } else if (mFolders.containsKey(info)) {
            openFolder(info);
        } else if (info instanceof SuggestAppInfo) {
            EventTracker.logEvent(getContext(), "click_ad_in_drawer_suggest", String.valueOf(info.title));
        } else if (info.intent != null) {
            try {
                mLauncher.startActivity(info.intent);
                // Clearing the badge and counting the launch come after startActivity inside the
                // try, so a failed start skips both.
                MyAccessibilityService.getBadgeCounts(getContext()).edit().remove(info.componentName.getPackageName()).apply();
                DrawerSortByFavoriteManager.getInstance(getContext()).addLaunch(info.componentName);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            // Runs after every launch attempt, whether it failed or not, which closes any folder
            // dialog the app was started from.
            if (mFolderDialog != null) {
                mFolderDialog.dismiss();
            }
        }
    }

    private void openFolder(AppInfo folder) {
        GridView grid = new GridView(getContext());
        // Icons in the folder use this pane as their click listener too, so a tap inside the
        // dialog goes through onClick; their labels are dark grey whatever the drawer's colour.
        grid.setNumColumns(4);
        grid.setAdapter(newAdapter(mFolders.get(folder), false, 0xFF424242));
        mFolderDialog = new MaterialDialog(getContext()).setTitle(folder.title).setContentView(grid).show();
    }

    /** Only the sorted apps move; the order is stored as the edit-mode order, which rebuilds the list. */
    private void moveInEditMode(View v, AppInfo info) {
        // indexOf gives -1 for a view that is not in the list, which is also below mSortedStart,
        // so such taps are ignored like taps on suggestions and folders.
        int index = mItems.indexOf(info);
        if (index < mSortedStart) {
            return;
        }
        if (mPickedView == null) {
            mPickedView = v;
            v.setAlpha(0.5f);
            return;
        }
        // Example: sorted apps A, B, C, D with mSortedStart 2. Picking A (index 2) and then
        // tapping C (index 4) removes A and inserts it at 4 - 2 = 2, giving B, C, A, D. Tapping
        // the picked app again leaves the order unchanged.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mItems.subList(mSortedStart, mItems.size()));
        AppInfo picked = (AppInfo) mPickedView.getTag();
        mPickedView.setAlpha(1f);
        mPickedView = null;
        apps.remove(picked);
        apps.add(index - mSortedStart, picked);
        ArrayList<ComponentName> order = new ArrayList<ComponentName>();
        for (AppInfo app : apps) {
            order.add(app.componentName);
        }
        // The drawer shows this order only while the sort setting is 5, since sortApps reads the
        // edit order only then.
        SettingData.setDrawerEditOrder(getContext(), AppUtil.getComponentNameString(order));
    }

    void enterEditModeAnimation() {
        // Only CellLayout pages, which the horizontal style uses, shrink; the single view of a
        // scrolling style keeps its full size.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                CellLayout page = (CellLayout) getChildAt(i);
                page.setBackgroundAlpha(mPageBackgroundsVisible ? 1f : 0f);
                page.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
            }
        }
    }

    /** Switches edit mode on or off; an app picked up is put down. */
    void appsModeChange() {
        mIsEditMode = !mIsEditMode;
        if (mPickedView != null) {
            mPickedView.setAlpha(1f);
            mPickedView = null;
        }
    }

    /** Pages show a background in edit mode unless the drawer shows the blurred wallpaper. */
    void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
    }

    /** Back to the first page, or the top of the list. */
    void reset() {
        // In the paged style scrollToItem(0) sets page 0 once more; in the scrolling styles it
        // moves the list to its top.
        setCurrentPage(0);
        scrollToItem(0);
    }

    ContentType getContentType() {
        return ContentType.Applications;
    }

    int getPageContentWidth() {
        // Example: a width of 1080 with 24 px of padding on each side gives 1032.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** The tab host hides this pane while it lays out its tab bar; the drawer's one tab fades it in. */
    void onTabChanged(String tab) {
        // Whatever tab is passed, the pane fades back to full opacity over 150 ms.
        animate().alpha(1f).setDuration(150).start();
    }

    /** Called before the tab host's own code, which reads the background only after this. */
    void onBgColorChanged() {
        // The colour dialog stores the new style after its listener returns.
        post(new AppsCustomizePagedView$3(this));
    }

    /** Shows the drawer in the colour just stored. */
    void applyBgColor() {
        mLauncher.mAppsCustomizeTabHost.setBackgroundAlpha();
        mLauncher.mAppsCustomizeTabHost.setRevealDrawableColor(SettingData.getDrawerBgColor(getContext()));
        // Marking the pane dirty makes loadAssociatedPages rebuild, so labelColor picks label
        // colours against the new background; without it, the call would do nothing.
        mDirty = true;
        loadAssociatedPages(getCurrentPage(), true);
    }

    /** Leaving the drawer leaves its edit mode too. */
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        if (toWorkspace && mIsEditMode) {
            l.mAppsCustomizeTabHost.hideDismissView();
        }
    }

    /** Nothing is left to do at the end: the pages were built before the drawer showed. */
    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
    }

    /** This drawer shows no first-use hint. */
    void showAllAppsCling() {
    }

    /** Jumps to the first app whose name starts with the letter or a later one; '#' to the first app. */
    @Override
    public void onRulerChanged(char letter) {
        // The search starts at mSortedStart, so suggestions and folders are never a target, and
        // '#' goes to the first sorted app.
        for (int i = mSortedStart; i < mItems.size(); i++) {
            String title = String.valueOf(mItems.get(i).title).toUpperCase();
            char first = title.isEmpty() ? ' ' : title.charAt(0);
            // Titles are upper-cased, so the letter must be upper case too, and a title starting
            // with a digit or symbol never matches a letter. Example: with Apple, Maps and Notes
            // in name order, both 'M' and 'L' reach Maps; when nothing matches, nothing scrolls.
            if (letter == '#' || (Character.isLetter(first) && first >= letter)) {
                scrollToItem(i);
                return;
            }
        }
    }

    private void scrollToItem(int index) {
        // Every style except the paged one holds a single view as page 0. The N_vertical grid's
        // GridLayoutManager extends LinearLayoutManager, so its cast holds, and offset 0 puts the
        // item at the top edge.
        View page = getPageAt(0);
        if (page instanceof AppsCustomizeCellLayoutVertical) {
            ((AppsCustomizeCellLayoutVertical) page).getAppsCustomizeVerticalContainer().setSelection(index);
        } else if (page instanceof AppsCustomizeCellLayoutNVertical) {
            ((LinearLayoutManager) ((AppsCustomizeCellLayoutNVertical) page).getAppsCustomizeVerticalContainer()
                    .getLayoutManager()).scrollToPositionWithOffset(index, 0);
        } else if (page instanceof AppsCustomizeCellLayoutList) {
            ((AppsCustomizeCellLayoutList) page).getAppsListView().setSelection(index);
        } else {
            // Example with 20 items a page: index 45 opens page 2.
            setCurrentPage(index / mItemsPerPage);
        }
    }
}
