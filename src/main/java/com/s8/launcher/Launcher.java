/*
 * Hosts the home screen and everything laid over it. onCreate builds the device profile, finds the
 * views, wires the drag controller, loads the stored items through the model and binds them, then
 * sets up the drawer. Each overlay (T9 search, open folder, edit mode, drawer) has a show and hide
 * pair, and Back and Home unwind them in a fixed order. Adding an item always stores it through
 * LauncherModel first and then binds its view. System widgets pass through allocate, pick, bind
 * and configure steps, carried from one to the next by request codes.
 */
package com.s8.launcher;

import android.animation.ValueAnimator;
import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.battery.battery.BatteryActivity;
import com.battery.battery.MyAccessibilityService;
import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.widget.PendingAddWidgetInfo;
import com.s8.slidingmenu.lib.SlidingMenu;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.CleanerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The home screen: the workspace pages and the dock with the stored items.
 */
public class Launcher extends Activity implements View.OnClickListener {
    static boolean isGuestMode;
    /**
     * Static, so that setDirty, which has no instance, can ask for a rebuild; onResume of the next
     * resumed instance clears it and recreates.
     */
    private static boolean sDirty;
    Workspace mWorkspace;
    View mSearchDropTargetBar;
    ViewGroup mOverviewPanel;
    private Hotseat mHotseat;
    private View mQsbBar;
    private View mOverviewDelePanel;

    /**
     * Drawer flags, refreshed from settings each time setupDrawer runs and read statically by
     * Launcher$DrawerAnimation.
     */
    static boolean DRAWER_NIGHT_MODE;
    static boolean isCircle;
    static boolean ALL_APPS_PULL_UP;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    /** The drawer's apps without the hidden ones, in the drawer's order. */
    final ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();
    /**
     * Mirrors mState. Saved under all_apps_visible, so a rebuilt launcher reopens the drawer.
     */
    private boolean mAllAppsVisible;
    /**
     * Kept so that a new transition can cancel one still running.
     */
    private ValueAnimator mDrawerAnimator;
    /**
     * Non-null exactly while the T9 view is in the drag layer.
     */
    private TNineAppSearch mT9Search;
    /** Applies the edits of EditInfoActivity. */
    private final Launcher$EditInfoReceiver mEditInfoReceiver = new Launcher$EditInfoReceiver(this);
    DragController mDragController;
    EditModePagedView mEditModePagedView;
    private LauncherAppWidgetHost mAppWidgetHost;
    /** Listens to the chosen WhatsApp widget while the launcher shows. */
    private WhatsAppWidgetHost mWhatsAppWidgetHost;
    /**
     * -1 when nothing is pending. Remembers the widget id across the picker, bind and configure
     * screens, in case a result comes back without it.
     */
    private int mPendingAppWidgetId = -1;
    /**
     * At most one folder is open at a time; openFolder closes the current one first.
     */
    private Folder mOpenFolder;
    private final Launcher$ColorWallpaperListener mColorWallpaperListener = new Launcher$ColorWallpaperListener(this);
    Launcher$State mState = Launcher$State.WORKSPACE;
    /** The gestures dialog of the item the quick action menu was opened for. */
    DockGesturesInfo dockGesturesInfo;

    /**
     * Registered only when the drawer exists, which is why onDestroy unregisters it only when
     * mAppsCustomizeTabHost is set.
     */
    private final Launcher$AppsReceiver mAppsReceiver = new Launcher$AppsReceiver(this);

    /** This build is the Galaxy S theme. */
    static boolean isGalaxySTheme() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        Point size = new Point();
        display.getRealSize(realSize);
        display.getSize(size);
        // The real size covers the whole display and the other only the area apps may use, so the
        // profile gets both.
        DeviceProfile grid = app.initDynamicGrid(this, realSize.x, realSize.y, size.x, size.y);

        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mSearchDropTargetBar = findViewById(R.id.search_drop_target_bar);
        mQsbBar = findViewById(R.id.qsb_bar);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mOverviewDelePanel = findViewById(R.id.overview_dele_panel);
        grid.layout(this);
        // The controller is made before the drag layer and the workspace, since both take it in
        // their setup.
        mDragController = new DragController(this);
        getDragLayer().setup(this, mDragController);
        mWorkspace.setup(mDragController);
        // The delete panel's first child must be a DropTarget, or the cast throws.
        mDragController.addDropTarget((DropTarget) ((ViewGroup) mOverviewDelePanel).getChildAt(0));
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        // The listener is a field so that onDestroy can remove this same instance.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mColorWallpaperListener);
        mHotseat.setup(grid);
        mWorkspace.insertNewWorkspaceScreen();
        bindItems(app.getModel().loadWorkspace(this));
        setupDrawer(grid);
        showLoadingTermsOnFirstStart();
        // The launch intent gets the same camera and drawer checks that onNewIntent gives later
        // intents.
        checkCamera(getIntent());
        showAllAppsIfAsked(getIntent());
        // Restored without animation, after the drawer exists; showAllApps does nothing when there
        // is no drawer.
        if (savedInstanceState != null && savedInstanceState.getBoolean("all_apps_visible")) {
            showAllApps(false);
        }
        // Senders must use this same action: the package name followed by _editinfo_action.
        registerReceiver(mEditInfoReceiver, new IntentFilter(getPackageName() + "_editinfo_action"));
    }

    /** The drawer's statics from the settings, the drawer in the drag layer, its apps and the dock's button. */
    private void setupDrawer(DeviceProfile grid) {
        String animation = SettingData.getDrawerTransitionAnimation(this);
        // These flags are set before the DISABLE_ALL_APPS check, so they follow settings even when
        // there is no drawer.
        isCircle = "Circle".equals(animation);
        ALL_APPS_PULL_UP = "SlideUp".equals(animation);
        DRAWER_NIGHT_MODE = SettingData.getNightModeEnable(this) && SettingData.getNightModeDrawer(this);
        if (AppsCustomizePagedView.DISABLE_ALL_APPS) {
            return;
        }
        DragLayer dragLayer = getDragLayer();
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) getLayoutInflater().inflate(R.layout.apps_customize_pane, dragLayer, false);
        mAppsCustomizeContent = mAppsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        // Inserted at the overview panel's index, just below it, so the edit panel draws over the
        // drawer.
        dragLayer.addView(mAppsCustomizeTabHost, dragLayer.indexOfChild(mOverviewPanel));
        // Without a drawer, the dock gets no all-apps button either.
        mHotseat.addAllAppsButton(grid, new Launcher$AllAppsClickListener(this));
        bindAllApps();
        registerReceiver(mAppsReceiver, new IntentFilter("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT"));
        // Package broadcasts carry a package: URI, so the filter needs the package data scheme or
        // none of them would match.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addDataScheme("package");
        // The same receiver is registered twice; the one unregisterReceiver call in onDestroy
        // removes both filters.
        registerReceiver(mAppsReceiver, packages);
    }

    /** Loads the launchable apps, leaves out the hidden ones and hands them to the drawer. */
    void bindAllApps() {
        // The leading ';' lets every name be matched as ;pkg;. With a stored "com.a;com.b;" the
        // text becomes ";com.a;com.b;", which hides com.b but not com.bb.
        String hidden = ";" + SettingData.getHideAppsPkg(this);
        // Cleared and refilled in place rather than replaced, since the field is final and is also
        // handed to edit mode.
        mDrawerShowApps.clear();
        for (AppInfo info : LauncherAppState.getInstance().getModel().loadAllApps(this)) {
            if (!hidden.contains(";" + info.componentName.getPackageName() + ";")) {
                mDrawerShowApps.add(info);
            }
        }
        // Sorted by the stored order setting before the drawer sees the list.
        AppsCustomizePagedView.sortApps(this, mDrawerShowApps, SettingData.getAppsSort(this));
        mAppsCustomizeContent.setApps(mDrawerShowApps);
    }

    /** A drawer folder of the chosen apps; none is made for no apps. */
    void addDrawerFolder(ArrayList<ComponentName> apps) {
        if (apps != null && !apps.isEmpty()) {
            SettingData.addDrawerFolder(this, AppUtil.getComponentNameString(apps));
        }
    }

    /**
     * The first start shows the terms over the home screen; its pages and dock show after "go",
     * and only then can the content be dragged aside.
     */
    private void showLoadingTermsOnFirstStart() {
        if (SettingData.getLoadingTermsShown(this)) {
            return;
        }
        // Marked as shown before the view is added, so the terms appear at most once, even if the
        // user never taps go.
        SettingData.setLoadingTermsShown(this);
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_loading_terms, getDragLayer(), false);
        getDragLayer().addView(terms);
        mWorkspace.setVisibility(View.INVISIBLE);
        SlidingMenu slidingMenu = new SlidingMenu(this);
        // TOUCHMODE_NONE keeps touches from opening the menu while the terms show.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        terms.setLauncher(this);
        terms.setBrother(mHotseat);
        terms.setSlidingMenuView(slidingMenu);
    }

    DragLayer getDragLayer() {
        // Looked up on every call rather than cached.
        return findViewById(R.id.drag_layer);
    }

    boolean isAllAppsVisible() {
        return mAllAppsVisible;
    }

    /** Opens the drawer over the home screen. */
    void showAllApps(boolean animated) {
        // Does nothing when the drawer is already open, or when setupDrawer returned before
        // creating it.
        if (!mAllAppsVisible && mAppsCustomizeTabHost != null) {
            mAllAppsVisible = true;
            mState = Launcher$State.APPS_CUSTOMIZE;
            switchDrawer(animated, false);
        }
    }

    /** Closes the drawer; it shows its start when it opens again. */
    void showWorkspace(boolean animated) {
        if (mAllAppsVisible) {
            mAllAppsVisible = false;
            mState = Launcher$State.WORKSPACE;
            switchDrawer(animated, true);
            // reset runs as soon as the close animation starts, not when it ends.
            mAppsCustomizeTabHost.reset();
        }
    }

    /**
     * Runs the drawer's transition callbacks around its animation: it zooms in, slides up
     * (ALL_APPS_PULL_UP) or, for the circle, also fades its colour in.
     */
    private void switchDrawer(boolean animated, boolean toWorkspace) {
        AppsCustomizeTabHost host = mAppsCustomizeTabHost;
        if (mDrawerAnimator != null) {
            // Cancelling fires the old listener's end, which hides the host if it was closing;
            // setting VISIBLE after this undoes that.
            mDrawerAnimator.cancel();
        }
        host.setVisibility(View.VISIBLE);
        // Prepare and start run before any frame, so the host is ready when the first update
        // arrives.
        host.onLauncherTransitionPrepare(this, animated, toWorkspace);
        host.onLauncherTransitionStart(this, animated);
        // A zero duration still runs the animator, so a switch without animation goes through the
        // same update and end callbacks, finishing at fraction 1.
        mDrawerAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(animated ? 300 : 0);
        Launcher$DrawerAnimation animation = new Launcher$DrawerAnimation(this, host, animated, toWorkspace);
        mDrawerAnimator.addUpdateListener(animation);
        mDrawerAnimator.addListener(animation);
        mDrawerAnimator.start();
    }

    /** This launcher shows no workspace cling. */
    void dismissWorkspaceCling(View v) {
    }

    /** The drawer's search: the system's global search. */
    @Override
    public boolean onSearchRequested() {
        startSafely(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
        return true;
    }

    void onVoiceRequested() {
        startSafely(new Intent(RecognizerIntent.ACTION_WEB_SEARCH));
    }

    private void startSafely(Intent intent) {
        try {
            // NEW_TASK lets the target open in its own task; a missing activity shows a toast
            // instead of crashing.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The T9 search over the home screen. */
    void showT9Search() {
        // Repeated calls do nothing while the view is shown.
        if (mT9Search == null) {
            mT9Search = (TNineAppSearch) getLayoutInflater().inflate(R.layout.t9_search, getDragLayer(), false);
            getDragLayer().addView(mT9Search);
        }
    }

    void hideT9Search() {
        if (mT9Search != null) {
            getDragLayer().removeView(mT9Search);
            // Dropped, so the next show inflates a fresh view.
            mT9Search = null;
        }
    }

    /** Back closes the T9 search, else the drawer; the home screen itself stays. */
    @Override
    public void onBackPressed() {
        if (mT9Search != null) {
            hideT9Search();
        } else if (mOpenFolder != null) {
            closeFolder();
        } else if (mWorkspace.isInOverviewMode()) {
            hideOverviewMode();
        } else {
            // With the drawer closed this does nothing, so Back on the plain home screen is
            // consumed and the launcher stays.
            showWorkspace(true);
        }
    }

    /** Home, pressed while the launcher is in front, comes back to the home screen. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each step does nothing when its overlay is not open, so Home unwinds only whatever is
        // showing.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            hideT9Search();
            closeFolder();
            hideOverviewMode();
            showWorkspace(true);
        }
        // These run for every new intent, after the Home unwinding, so an intent that asks for the
        // drawer closes it and then reopens it without animation.
        checkCamera(intent);
        showAllAppsIfAsked(intent);
    }

    /** The notification toolbar's all-apps tile starts the launcher with its drawer open. */
    private void showAllAppsIfAsked(Intent intent) {
        if (intent.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false)) {
            showAllApps(false);
        }
    }

    /** The toolbar's torch could not open the camera (LauncherService): the launcher asks for it. */
    private void checkCamera(Intent intent) {
        // Runtime permissions exist from API 23 on; below that the request is skipped.
        if ("com.s8.launcher.CHECK_ACMERA_ACTION".equals(intent.getAction()) && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregistration mirrors a registration made in onCreate or setupDrawer.
        unregisterReceiver(mEditInfoReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mColorWallpaperListener);
        // The edit panel may never have been created.
        if (mEditModePagedView != null) {
            mEditModePagedView.destroy();
        }
        if (mAppsCustomizeTabHost != null) {
            unregisterReceiver(mAppsReceiver);
        }
    }

    /** A launcher rebuilt by setDirty comes back with its drawer open if it was. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("all_apps_visible", mAllAppsVisible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the service always hears the current settings.
        startLauncherService();
        if (sDirty) {
            // Cleared before recreate, so the new instance does not rebuild again.
            sDirty = false;
            // recreate comes after super.onResume, and the lines after it still run on this
            // instance.
            recreate();
        }
        if (mAppsCustomizeTabHost != null) {
            mAppsCustomizeTabHost.onWindowVisible();
        }
    }

    /**
     * Tells LauncherService what is switched on: the notification toolbar while it has tools, the
     * sidebar while its setting is on (commands 100/101 and 300/301).
     */
    private void startLauncherService() {
        // setPackage keeps the intent inside this app. The toolbar command is 101 when its tool
        // list is empty and 100 otherwise.
        startService(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                .putExtra("extra_tools_notify_operation", TextUtils.isEmpty(SettingData.getNotificationToolbarMore(this)) ? 101 : 100));
        // The sidebar command rides in the intent's flags field and replaces any flags: 300 when
        // on, 301 when off.
        startService(new Intent("com.s8.launcher.LauncherService.ACTION_SIDEBAR").setPackage(getPackageName())
                .setFlags(SettingData.getDesktopEnableSideBar(this) ? 300 : 301));
    }

    /**
     * The unlock pattern (request 1101) opens the hidden apps, through the drawer where there is
     * one; the apps chosen for a drawer folder (request 34) make the folder, and those chosen in
     * edit mode (35, 36, 69) a home-screen folder; the widget and shortcut pickers follow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These checks are separate ifs. Their codes do not overlap the ones onPickerResult
        // handles, and it runs last for every result.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // Goes through the drawer when one exists; otherwise the hidden-apps screen is started
            // directly with request 1001.
            if (mAppsCustomizeTabHost != null) {
                mAppsCustomizeTabHost.startHideAppsShowActivity();
            } else {
                HideAppsShowActivity.startActivity(this, 1001);
            }
        }
        if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            addDrawerFolder(data.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
        }
        if ((requestCode == 35 || requestCode == 36 || requestCode == 69) && resultCode == RESULT_OK && data != null) {
            addChosenAppsFolder(requestCode, data.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
        }
        onPickerResult(requestCode, resultCode, data);
    }

    /**
     * A settings screen changed what the launcher shows: the drawer grid chosen in the shared
     * profile is stored, and the launcher rebuilds when it resumes.
     */
    static void setDirty(Context context) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Stores the shared profile's drawer rows and columns for portrait and landscape under
        // their preference keys.
        SettingData.setDrawerGridSize(context, "pref_drawer_grid_row_size", grid.allAppsPortraitGridNumRows);
        SettingData.setDrawerGridSize(context, "pref_drawer_grid_cloumn_size", grid.allAppsPortraitGridNumCols);
        SettingData.setDrawerGridSize(context, "pref_drawer_landscape_grid_row_size", grid.allAppsLandscapeGridNumRows);
        SettingData.setDrawerGridSize(context, "pref_drawer_landscape_grid_cloumn_size", grid.allAppsLandscapeGridNumCols);
        // A static flag, so whichever launcher resumes next rebuilds.
        sDirty = true;
    }

    static void setAppOpenAnimationOut(Activity activity) {
        // Takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            // Folders and widgets are handled first; any other item is cast to ShortcutInfo and
            // throws if it is not one.
            if (item instanceof FolderInfo) {
                FolderIcon folder = FolderIcon.fromXml(R.layout.folder_icon, this, (FolderInfo) item);
                folder.setOnClickListener(this);
                mWorkspace.addInScreen(folder, item);
                continue;
            }
            if (item instanceof LauncherAppWidgetInfo) {
                bindAppWidget((LauncherAppWidgetInfo) item);
                continue;
            }
            BubbleTextView shortcut = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, mWorkspace, false);
            shortcut.applyFromShortcutInfo((ShortcutInfo) item, 1);
            // Dock apps lose their label when the setting hides dock labels;
            // Launcher$EditInfoReceiver repeats this after an edit.
            if (item.container == -101L && !SettingData.getShowDockAppLabel(this)) {
                shortcut.setText(null);
            }
            shortcut.setOnClickListener(this);
            mWorkspace.addInScreen(shortcut, item);
        }
    }

    /** Places a widget's view (system widget for type 4, built-in else) over its cells; an id that has no view is left out. */
    private void bindAppWidget(LauncherAppWidgetInfo info) {
        View widget = info.itemType == 4 ? createAppWidgetView(info.appWidgetId)
                : LauncherKKWidgetHost.createView(this, info.appWidgetId, info.id);
        // A widget whose view cannot be made is not shown, but its stored row is left as it is.
        if (widget != null) {
            widget.setTag(info);
            mWorkspace.addInScreen(widget, info);
        }
    }

    /** A tap on an item starts its intent. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Folder icons are checked before the tag, whatever their tag holds.
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
            return;
        }
        // Every ShortcutInfo tag must have a non-null intent. Tool shortcuts are run in-process by
        // startTool rather than started as activities.
        if (tag instanceof ShortcutInfo && AppUtil.ACTION_TOOL.equals(((ShortcutInfo) tag).intent.getAction())) {
            startTool(((ShortcutInfo) tag).intent.getStringExtra(AppUtil.EXTRA_TOOL));
            return;
        }
        if (tag instanceof ShortcutInfo) {
            // The copy gets the flag, so the stored intent keeps its own flags.
            Intent intent = new Intent(((ShortcutInfo) tag).intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
                // Opening the app clears its notification badge.
                if (intent.getComponent() != null) {
                    // Cleared only after a start that did not throw; intents without a component
                    // leave the counts alone.
                    MyAccessibilityService.getBadgeCounts(this).edit().remove(intent.getComponent().getPackageName()).apply();
                }
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The editor of the folder that view shows; state says where it is, and only the home screen (WORKSPACE) calls it. */
    EditItemInfo createEditItemInfo(View view, Launcher$State state) {
        return new EditItemInfo(this, view);
    }

    Hotseat getHotseat() {
        return mHotseat;
    }

    View getQsbBar() {
        return mQsbBar;
    }

    View getOverviewDelePanel() {
        return mOverviewDelePanel;
    }

    /**
     * Request codes for the widget and shortcut flows, all handled in onPickerResult. They stay
     * apart from 34, 35, 36, 69, 1001 and 1101, which are used elsewhere.
     */
    private static final int REQUEST_CREATE_SHORTCUT = 1;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_PICK_SHORTCUT = 7;
    private static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int REQUEST_BIND_APPWIDGET = 11;

    @Override
    protected void onStart() {
        super.onStart();
        // Widgets get updates only between onStart and onStop.
        mAppWidgetHost.startListening();
        // listen may return null, which onStop checks for.
        mWhatsAppWidgetHost = WhatsAppWidgetHost.listen(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
        if (mWhatsAppWidgetHost != null) {
            mWhatsAppWidgetHost.stopListening();
        }
    }

    /** Edit mode: the pages shrink, the dock hides and the edit panel shows its tabs. */
    void showOverviewMode() {
        if (mWorkspace.isInOverviewMode()) {
            return;
        }
        closeFolder();
        // The panel content is inflated only once; later calls reuse the same paged view and just
        // set it up again.
        if (mEditModePagedView == null) {
            getLayoutInflater().inflate(R.layout.overview_panel_content, mOverviewPanel);
            mEditModePagedView = findViewById(R.id.edit_mode_paged_view);
            ViewGroup tabs = findViewById(R.id.edit_mode_tabs);
            Launcher$EditModeTabListener tabListener = new Launcher$EditModeTabListener(this, tabs);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setOnClickListener(tabListener);
            }
            // The tab at index mContentType starts selected, so the order of the tabs must match
            // the content-type numbers their tags parse to.
            tabs.getChildAt(mEditModePagedView.mContentType).setSelected(true);
        }
        mEditModePagedView.setup(this, mDragController);
        // The edit panel gets the drawer's filtered list, without the hidden apps.
        mEditModePagedView.setApps(mDrawerShowApps);
        mOverviewPanel.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the dock's space; hideOverviewMode restores VISIBLE or GONE from the
        // dock setting.
        mHotseat.setVisibility(View.INVISIBLE);
        mWorkspace.setOverviewMode(true);
    }

    /** Back from edit mode to the home screen. */
    void hideOverviewMode() {
        if (!mWorkspace.isInOverviewMode()) {
            return;
        }
        mOverviewPanel.setVisibility(View.GONE);
        mHotseat.setVisibility(SettingData.getDockEnableDock(this) ? View.VISIBLE : View.GONE);
        mWorkspace.setOverviewMode(false);
        // destroy runs on every exit; showOverviewMode calls setup again before the next use.
        mEditModePagedView.destroy();
    }

    Folder getOpenFolder() {
        return mOpenFolder;
    }

    /** Shows the folder's apps over the home screen. */
    void openFolder(FolderIcon icon) {
        closeFolder();
        mOpenFolder = icon.mFolder;
        // Centred in the drag layer at its own size. closeFolder removes it again, so the same
        // folder view can be added on the next open.
        getDragLayer().addView(mOpenFolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void closeFolder() {
        if (mOpenFolder != null) {
            getDragLayer().removeView(mOpenFolder);
            mOpenFolder = null;
        }
    }

    /** The cells a system widget needs for its minimum size, within the grid. */
    static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return getSpanForSize(info.minWidth, info.minHeight);
    }

    /** The cells a system widget needs for the least size it can be resized to. */
    static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return getSpanForSize(info.minResizeWidth, info.minResizeHeight);
    }

    private static int[] getSpanForSize(int width, int height) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Ceiling division, with cell sizes of at least 1 px: a width of 250 over 100 px cells
        // gives (250 + 99) / 100 = 3.
        int spanX = (width + Math.max(1, grid.cellWidthPx) - 1) / Math.max(1, grid.cellWidthPx);
        int spanY = (height + Math.max(1, grid.cellHeightPx) - 1) / Math.max(1, grid.cellHeightPx);
        // Clamped to 1 through the grid size: a width of 0 gives 0 and becomes 1, and 7 cells on a
        // 4-column grid become 4.
        return new int[]{Math.max(1, Math.min(spanX, (int) grid.numColumns)), Math.max(1, Math.min(spanY, (int) grid.numRows))};
    }

    LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** The dock's cells for container -101, else the page of the screen; null for no such page. */
    CellLayout getCellLayout(long container, long screen) {
        if (container == -101L) {
            return mHotseat.getLayout();
        }
        // The screen is used as a child index of the workspace, not looked up by id.
        return screen >= 0 && screen < mWorkspace.getChildCount() ? (CellLayout) mWorkspace.getChildAt((int) screen) : null;
    }

    /** The same notice for a full page and a full dock. */
    void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    boolean isHotseatLayout(CellLayout layout) {
        return layout == mHotseat.getLayout();
    }

    /**
     * Stores the built-in widget over span cells from cell, or from the first free area when cell
     * is {-1, -1}, and shows it. A pending widget that has its id already (given to its settings
     * screen) keeps it. False, with the out-of-space notice, when there is no room.
     */
    boolean addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screen, int[] cell, int[] span) {
        CellLayout layout = getCellLayout(container, screen);
        // A negative cell[0] has findCellForSpan fill cell with a free position; otherwise the
        // exact area must be vacant.
        if (cell[0] < 0 ? !layout.findCellForSpan(cell, span[0], span[1]) : !layout.isAreaVacant(cell[0], cell[1], span[0], span[1])) {
            showOutOfSpaceMessage(isHotseatLayout(layout));
            return false;
        }
        // Type 5, which is not 4, makes bindAppWidget create the view through
        // LauncherKKWidgetHost.
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(info.info.appWidgetId, 5);
        widget.id = info.id;
        widget.spanX = span[0];
        widget.spanY = span[1];
        widget.minSpanX = info.minSpanX;
        widget.minSpanY = info.minSpanY;
        LauncherModel.addItemToDatabase(this, widget, container, screen, cell[0], cell[1]);
        // Stored before binding, so the widget's row exists even if no view can be made.
        bindAppWidget(widget);
        return true;
    }

    /** Stores and shows the app that the intent starts in the cell. */
    void completeAddApplication(Intent intent, long container, long screen, int cellX, int cellY) {
        addShortcut(new ShortcutInfo(intent.getComponent(), LauncherAppState.getInstance().getIconCache()), container, screen, cellX, cellY);
    }

    void addShortcut(ShortcutInfo info, long container, long screen, int cellX, int cellY) {
        LauncherModel.addItemToDatabase(this, info, container, screen, cellX, cellY);
        // Bound through a one-item list, so new items get the same dock-label and click handling
        // as loaded ones.
        bindItems(new ArrayList<ItemInfo>(Collections.singletonList(info)));
    }

    /** Stores and shows a new folder in the cell of the desktop screen. */
    private FolderIcon addFolder(CharSequence title, int itemType, long screen, int cellX, int cellY) {
        FolderInfo info = new FolderInfo();
        info.title = title;
        info.itemType = itemType;
        LauncherModel.addItemToDatabase(this, info, -100L, screen, cellX, cellY);
        bindItems(new ArrayList<ItemInfo>(Collections.singletonList(info)));
        // The new icon is fetched back from the desktop page at its cell; the cast assumes
        // bindItems put the FolderIcon there.
        return (FolderIcon) getCellLayout(-100L, screen).getChildAt(cellX, cellY);
    }

    /** A folder of the items in the first free cell of the page in view; null (and the notice) when it is full. */
    private FolderIcon addFolderInCurrentScreen(CharSequence title, int itemType, ArrayList items) {
        CellLayout layout = (CellLayout) mWorkspace.getPageAt(mWorkspace.getNextPage());
        int[] cell = new int[2];
        // With no free cell, nothing is stored and callers get null.
        if (!layout.getVacantCell(cell, 1)) {
            showOutOfSpaceMessage(false);
            return null;
        }
        FolderIcon icon = addFolder(title, itemType, mWorkspace.getIdForScreen(layout), cell[0], cell[1]);
        for (Object item : items) {
            // items is untyped; each element must be a ShortcutInfo.
            icon.addItem((ShortcutInfo) item);
        }
        return icon;
    }

    /** The one most-used folder; its id is kept to tell it from other folders. */
    FolderIcon addMostUseFolder(CellLayout layout, long screen, int cellX, int cellY) {
        FolderIcon icon = addFolder(getString(R.string.editmode_mostuse_folder_title), 2, screen, cellX, cellY);
        SettingData.setFolderMostUseId(this, icon.getFolderInfo().id);
        return icon;
    }

    /** Whether the dock item sits where the all-apps button is. */
    boolean isAllAppsShortcutRank(ShortcutInfo info) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // The inverse of Hotseat.addAllAppsButton's placement: in a vertical bar of 5 icons, cellY
        // 4 gives rank 0.
        int rank = grid.isVerticalBarLayout() ? (int) grid.numHotseatIcons - info.cellY - 1 : info.cellX;
        return info.container == -101L && rank == grid.hotseatAllAppsRank;
    }

    void addGameBoostFolder(ArrayList items) {
        FolderIcon icon = addFolderInCurrentScreen(getString(R.string.editmode_gameboost_folder_title), 2, items);
        // The folder's id is recorded only if the page had room.
        if (icon != null) {
            SettingData.addFolderGameBoostKey(this, icon.getFolderInfo().id);
        }
    }

    void addToolboxFolder(ArrayList items) {
        addFolderInCurrentScreen(getString(R.string.tool_box_widget_title), 2, items);
    }

    /** The apps chosen for a folder (35), a super folder (36) or the private folder (69). */
    private void addChosenAppsFolder(int requestCode, ArrayList<ComponentName> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
        for (ComponentName app : apps) {
            items.add(new ShortcutInfo(app, LauncherAppState.getInstance().getIconCache()));
        }
        if (requestCode == 69) {
            // The private folder's apps are saved before the folder, type -4, is made, even if the
            // page then turns out to be full.
            SettingData.setCommonPrivateFolderApps(this, AppUtil.getComponentNameString(apps));
            addFolderInCurrentScreen(getString(R.string.editmode_private_folder_title), -4, items);
        } else {
            // 36 gets the super folder title and 35 the plain folder title.
            addFolderInCurrentScreen(getString(requestCode == 36 ? R.string.editmode_super_folder_title : R.string.pref_folder_title), 2, items);
        }
    }

    /** A toolbox shortcut: the screen or function its name says. */
    void startTool(String tool) {
        if ("battery".equals(tool)) {
            startSafely(BatteryActivity.getStartIntent(this));
        } else if ("hide_app".equals(tool)) {
            // The pattern is asked for only when locking is on and a pattern is set; success comes
            // back as request 1101.
            if (SettingData.getCommonLockHiddenApp(this) && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this))) {
                UnlockPatternActivity.startUnlockActivity(this, 1101, null, null);
            } else {
                HideAppsShowActivity.startActivity(this, 1001);
            }
        } else if ("apps_manager".equals(tool)) {
            startSafely(new Intent(this, CleanerActivity.class));
        } else if ("usage_data".equals(tool)) {
            startSafely(new Intent("android.settings.DATA_USAGE_SETTINGS"));
        } else if ("t9_search".equals(tool)) {
            showT9Search();
        } else if ("launcher_edit_mode".equals(tool)) {
            showOverviewMode();
        } else if ("gestures".equals(tool)) {
            LauncherSetting.startSetting(this);
        } else if ("setting_switch".equals(tool)) {
            startSafely(new Intent(Settings.ACTION_HOME_SETTINGS));
        } else if ("desktop_lock_switch".equals(tool)) {
            startSafely(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        } else if ("feedback".equals(tool)) {
            // mailto: without an address leaves the recipient to the mail app; only the subject is
            // filled in.
            startSafely(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)));
        } else if ("desktop_eye_protection".equals(tool)) {
            startSafely(new Intent("com.sidebar.launcher.setting.EyeProtectionActivity"));
        } else if ("quick_setting".equals(tool)) {
            // Unknown tool names do nothing.
            startSafely(new Intent(this, QuickSettingActivity.class));
        }
    }

    /** The system's widget picker; the chosen widget is bound to a new id. */
    void pickWidgetInLowSdk() {
        // The id is allocated before picking and remembered, since the picker puts the chosen
        // widget into it.
        mPendingAppWidgetId = mAppWidgetHost.allocateAppWidgetId();
        startForResultSafely(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId), REQUEST_PICK_APPWIDGET);
    }

    /** The system's list of apps that make shortcuts. */
    void pickActionInLowSdk() {
        // The chosen activity comes back as an intent, which onPickerResult starts to get its
        // shortcut.
        startForResultSafely(new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), REQUEST_PICK_SHORTCUT);
    }

    /** The system's own wallpaper screen. */
    void startWallpaper() {
        startSafely(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private void startForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Edit mode is where drags run, so a failed drop stays in it; there is nothing to leave. */
    void exitSpringLoadedDragMode() {
    }

    void lockScreenOrientation(boolean animate) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    void unlockScreenOrientation(boolean immediate, boolean animate) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    /** Whether the widget's provider is still installed. */
    boolean isWidgetProviderInstalled(PendingAddWidgetInfo info, PackageManager pm) {
        try {
            pm.getReceiverInfo(info.componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Binds the widget to the id, asking the user where the system wants it, and adds it. */
    void performAddWidget(int appWidgetId, PendingAddWidgetInfo info, Bundle options) {
        mPendingAppWidgetId = appWidgetId;
        // When binding is not already allowed, the system's bind screen asks the user, and its
        // result continues in onPickerResult.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName, options)) {
            addAppWidget(appWidgetId);
        } else {
            startForResultSafely(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName), REQUEST_BIND_APPWIDGET);
        }
    }

    /** A bound widget goes through its configuration screen first, where it has one. */
    private void addAppWidget(int appWidgetId) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        // The configuration result comes back as REQUEST_CREATE_APPWIDGET and ends in
        // completeAddAppWidget.
        if (provider != null && provider.configure != null) {
            startForResultSafely(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(provider.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(appWidgetId);
        }
    }

    /** Stores the system widget (item type 4) in the first free area of the page in view and shows it. */
    private void completeAddAppWidget(int appWidgetId) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        CellLayout layout = (CellLayout) mWorkspace.getPageAt(mWorkspace.getNextPage());
        int[] span = provider != null ? getSpanForWidget(this, provider) : new int[]{1, 1};
        int[] cell = new int[2];
        // On failure the id is deleted, so it does not stay allocated with the host.
        if (provider == null || !layout.findCellForSpan(cell, span[0], span[1])) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            showOutOfSpaceMessage(false);
            return;
        }
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, 4);
        info.spanX = span[0];
        info.spanY = span[1];
        // Always placed on the desktop, container -100, in the first free area found.
        LauncherModel.addItemToDatabase(this, info, -100L, mWorkspace.getIdForScreen(layout), cell[0], cell[1]);
        bindAppWidget(info);
    }

    private View createAppWidgetView(int appWidgetId) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        // A provider gone since binding yields null, which bindAppWidget skips.
        if (provider == null) {
            return null;
        }
        AppWidgetHostView view = mAppWidgetHost.createView(this, appWidgetId, provider);
        view.setAppWidget(appWidgetId, provider);
        return view;
    }

    /** The results of the widget and shortcut pickers and of the screens they lead to. */
    private void onPickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            // The result's id wins; the pending id covers results that have no data or lack the
            // extra.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId) : mPendingAppWidgetId;
            if (resultCode != RESULT_OK) {
                // A cancel at any step of the chain frees the id.
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
                completeAddAppWidget(appWidgetId);
            } else {
                // After the picker or the bind screen, addAppWidget checks for a configuration
                // screen next.
                addAppWidget(appWidgetId);
            }
        } else if (requestCode == REQUEST_PICK_SHORTCUT && resultCode == RESULT_OK && data != null) {
            // The picker's result is the intent of the activity that makes shortcuts, started for
            // its result.
            startForResultSafely(data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK && data != null) {
            Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (intent != null) {
                ShortcutInfo info = new ShortcutInfo();
                info.intent = intent;
                info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                // A shortcut that comes without an icon gets the default activity icon, converted
                // like other icons.
                info.setIcon(icon != null ? icon : Utilities.createIconBitmap(getPackageManager().getDefaultActivityIcon(), this));
                mWorkspace.addShortcutInFirstFreeCell(info);
            }
        }
    }

    /** Makes the colour the home screen's wallpaper. */
    void paintColorWallpaper(int color) {
        // A solid colour looks the same at any size, so an 8 x 8 bitmap filled with it is enough.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (IOException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
