package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.slidingmenu.lib.SlidingMenu;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/**
 * The home screen: the workspace pages and the dock with the stored items.
 */
public class Launcher extends Activity implements View.OnClickListener {
    static boolean isGuestMode;
    private static boolean sDirty;
    Workspace mWorkspace;
    View mSearchDropTargetBar;
    ViewGroup mOverviewPanel;
    private Hotseat mHotseat;
    private View mQsbBar;
    private View mOverviewDelePanel;

    static boolean DRAWER_NIGHT_MODE;
    static boolean isCircle;
    static boolean ALL_APPS_PULL_UP;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    /** The drawer's apps without the hidden ones, in the drawer's order. */
    final ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();
    private boolean mAllAppsVisible;
    private ValueAnimator mDrawerAnimator;
    private TNineAppSearch mT9Search;
    /** Applies the edits of EditInfoActivity. */
    private final Launcher$EditInfoReceiver mEditInfoReceiver = new Launcher$EditInfoReceiver(this);

    /** Rebuilds the drawer when apps come or go, and makes the drawer folders that settings chose. */
    private final BroadcastReceiver mAppsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT".equals(intent.getAction())) {
                addDrawerFolder(intent.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
            } else {
                bindAllApps();
            }
        }
    };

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
        DeviceProfile grid = app.initDynamicGrid(this, realSize.x, realSize.y, size.x, size.y);

        setContentView(R.layout.launcher);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mSearchDropTargetBar = findViewById(R.id.search_drop_target_bar);
        mQsbBar = findViewById(R.id.qsb_bar);
        mOverviewPanel = (ViewGroup) findViewById(R.id.overview_panel);
        mOverviewDelePanel = findViewById(R.id.overview_dele_panel);
        grid.layout(this);
        mHotseat.setup(grid);
        mWorkspace.insertNewWorkspaceScreen();
        bindItems(app.getModel().loadWorkspace(this));
        setupDrawer(grid);
        showLoadingTermsOnFirstStart();
        checkCamera(getIntent());
        showAllAppsIfAsked(getIntent());
        registerReceiver(mEditInfoReceiver, new IntentFilter(getPackageName() + "_editinfo_action"));
    }

    /** The drawer's statics from the settings, the drawer in the drag layer, its apps and the dock's button. */
    private void setupDrawer(DeviceProfile grid) {
        String animation = SettingData.getDrawerTransitionAnimation(this);
        isCircle = "Circle".equals(animation);
        ALL_APPS_PULL_UP = "SlideUp".equals(animation);
        DRAWER_NIGHT_MODE = SettingData.getNightModeEnable(this) && SettingData.getNightModeDrawer(this);
        if (AppsCustomizePagedView.DISABLE_ALL_APPS) {
            return;
        }
        DragLayer dragLayer = getDragLayer();
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) getLayoutInflater().inflate(R.layout.apps_customize_pane, dragLayer, false);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        dragLayer.addView(mAppsCustomizeTabHost, dragLayer.indexOfChild(mOverviewPanel));
        mHotseat.addAllAppsButton(grid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllApps(true);
            }
        });
        bindAllApps();
        registerReceiver(mAppsReceiver, new IntentFilter("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT"));
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addDataScheme("package");
        registerReceiver(mAppsReceiver, packages);
    }

    /** Loads the launchable apps, leaves out the hidden ones and hands them to the drawer. */
    void bindAllApps() {
        String hidden = ";" + SettingData.getHideAppsPkg(this);
        mDrawerShowApps.clear();
        for (AppInfo info : LauncherAppState.getInstance().getModel().loadAllApps(this)) {
            if (!hidden.contains(";" + info.componentName.getPackageName() + ";")) {
                mDrawerShowApps.add(info);
            }
        }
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
        SettingData.setLoadingTermsShown(this);
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_loading_terms, getDragLayer(), false);
        getDragLayer().addView(terms);
        mWorkspace.setVisibility(View.INVISIBLE);
        SlidingMenu slidingMenu = new SlidingMenu(this);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        terms.setLauncher(this);
        terms.setBrother(mHotseat);
        terms.setSlidingMenuView(slidingMenu);
    }

    DragLayer getDragLayer() {
        return (DragLayer) findViewById(R.id.drag_layer);
    }

    boolean isAllAppsVisible() {
        return mAllAppsVisible;
    }

    /** Opens the drawer over the home screen. */
    void showAllApps(boolean animated) {
        if (!mAllAppsVisible && mAppsCustomizeTabHost != null) {
            mAllAppsVisible = true;
            switchDrawer(animated, false);
        }
    }

    /** Closes the drawer; it shows its start when it opens again. */
    void showWorkspace(boolean animated) {
        if (mAllAppsVisible) {
            mAllAppsVisible = false;
            switchDrawer(animated, true);
            mAppsCustomizeTabHost.reset();
        }
    }

    /**
     * Runs the drawer's transition callbacks around its animation: it zooms in, slides up
     * (ALL_APPS_PULL_UP) or, for the circle, also fades its colour in.
     */
    private void switchDrawer(final boolean animated, final boolean toWorkspace) {
        final AppsCustomizeTabHost host = mAppsCustomizeTabHost;
        if (mDrawerAnimator != null) {
            mDrawerAnimator.cancel();
        }
        host.setVisibility(View.VISIBLE);
        host.onLauncherTransitionPrepare(this, animated, toWorkspace);
        host.onLauncherTransitionStart(this, animated);
        mDrawerAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(animated ? 300 : 0);
        mDrawerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                float shown = toWorkspace ? 1f - t : t;
                if (ALL_APPS_PULL_UP) {
                    host.setTranslationY((1f - shown) * host.getHeight());
                } else {
                    host.setAlpha(shown);
                    host.setScaleX(0.9f + 0.1f * shown);
                    host.setScaleY(0.9f + 0.1f * shown);
                }
                if (isCircle && host.mAppsCustomizeBgDrawable != null) {
                    host.mAppsCustomizeBgDrawable.setAlpha((int) (255 * shown));
                }
                host.onLauncherTransitionStep(t);
            }
        });
        mDrawerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (toWorkspace) {
                    host.setVisibility(View.GONE);
                }
                host.onLauncherTransitionEnd(Launcher.this, animated, toWorkspace);
            }
        });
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
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The T9 search over the home screen. */
    void showT9Search() {
        if (mT9Search == null) {
            mT9Search = (TNineAppSearch) getLayoutInflater().inflate(R.layout.t9_search, getDragLayer(), false);
            getDragLayer().addView(mT9Search);
        }
    }

    void hideT9Search() {
        if (mT9Search != null) {
            getDragLayer().removeView(mT9Search);
            mT9Search = null;
        }
    }

    /** Back closes the T9 search, else the drawer; the home screen itself stays. */
    @Override
    public void onBackPressed() {
        if (mT9Search != null) {
            hideT9Search();
        } else {
            showWorkspace(true);
        }
    }

    /** Home, pressed while the launcher is in front, comes back to the home screen. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            hideT9Search();
            showWorkspace(true);
        }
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
        if ("com.s8.launcher.CHECK_ACMERA_ACTION".equals(intent.getAction()) && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mEditInfoReceiver);
        if (mAppsCustomizeTabHost != null) {
            unregisterReceiver(mAppsReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLauncherService();
        if (sDirty) {
            sDirty = false;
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
        startService(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                .putExtra("extra_tools_notify_operation", TextUtils.isEmpty(SettingData.getNotificationToolbarMore(this)) ? 101 : 100));
        startService(new Intent("com.s8.launcher.LauncherService.ACTION_SIDEBAR").setPackage(getPackageName())
                .setFlags(SettingData.getDesktopEnableSideBar(this) ? 300 : 301));
    }

    /**
     * The unlock pattern (request 1101) opens the hidden apps, through the drawer where there is
     * one; the apps chosen for a drawer folder (request 34) make the folder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (mAppsCustomizeTabHost != null) {
                mAppsCustomizeTabHost.startHideAppsShowActivity();
            } else {
                HideAppsShowActivity.startActivity(this, 1001);
            }
        }
        if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            addDrawerFolder(data.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
        }
    }

    /**
     * A settings screen changed what the launcher shows: the drawer grid chosen in the shared
     * profile is stored, and the launcher rebuilds when it resumes.
     */
    static void setDirty(Context context) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        SettingData.setDrawerGridSize(context, "pref_drawer_grid_row_size", grid.allAppsPortraitGridNumRows);
        SettingData.setDrawerGridSize(context, "pref_drawer_grid_cloumn_size", grid.allAppsPortraitGridNumCols);
        SettingData.setDrawerGridSize(context, "pref_drawer_landscape_grid_row_size", grid.allAppsLandscapeGridNumRows);
        SettingData.setDrawerGridSize(context, "pref_drawer_landscape_grid_cloumn_size", grid.allAppsLandscapeGridNumCols);
        sDirty = true;
    }

    static void setAppOpenAnimationOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (item instanceof LauncherAppWidgetInfo) {
                bindAppWidget((LauncherAppWidgetInfo) item);
                continue;
            }
            BubbleTextView shortcut = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, mWorkspace, false);
            shortcut.applyFromShortcutInfo((ShortcutInfo) item, 1);
            if (item.container == -101L && !SettingData.getShowDockAppLabel(this)) {
                shortcut.setText(null);
            }
            shortcut.setOnClickListener(this);
            mWorkspace.addInScreen(shortcut, item);
        }
    }

    /** Places a built-in widget's view over its cells; an id that has no view is left out. */
    private void bindAppWidget(LauncherAppWidgetInfo info) {
        View widget = LauncherKKWidgetHost.createView(this, info.appWidgetId, info.id);
        if (widget != null) {
            widget.setTag(info);
            mWorkspace.addInScreen(widget, info);
        }
    }

    /** A tap on an item starts its intent. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = new Intent(((ShortcutInfo) tag).intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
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
}
