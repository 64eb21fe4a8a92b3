package com.s8.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.s8.launcher.setting.data.SettingData;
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
        checkCamera(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkCamera(intent);
    }

    /** The toolbar's torch could not open the camera (LauncherService): the launcher asks for it. */
    private void checkCamera(Intent intent) {
        if ("com.s8.launcher.CHECK_ACMERA_ACTION".equals(intent.getAction()) && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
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

    /** The unlock pattern (request 1101) opens the hidden apps. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            HideAppsShowActivity.startActivity(this, 1001);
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
            BubbleTextView shortcut = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, mWorkspace, false);
            shortcut.applyFromShortcutInfo((ShortcutInfo) item, 1);
            if (item.container == -101L && !SettingData.getShowDockAppLabel(this)) {
                shortcut.setText(null);
            }
            shortcut.setOnClickListener(this);
            mWorkspace.addInScreen(shortcut, item);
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
