/*
 * Checks rules the launcher keeps across screens: how the provider picks the next item id, how a
 * stored icon theme reshapes home-screen icons, how DynamicGrid shrinks icons to fit a tall grid,
 * and how the Workspace alpha listener hides faded views. Items are written straight into the
 * provider through LauncherTest.storeItem, and settings through SettingData or the default
 * SharedPreferences, before the code under test reads them.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRulesTest {

    @Test
    public void newItemIdsFollowEveryStoredId() {
        ComponentName app = new ComponentName("com.example", "com.example.Main");
        LauncherTest.storeItem("A", app, -100, 0, 0, 0);
        LauncherTest.storeItem("B", app, -100, 0, 1, 0);
        // After two stored items the next id is 3; inserting a row with _id 10 moves it to 11, so
        // the counter follows the largest stored id rather than the number of rows.
        assertEquals(3, LauncherAppState.getLauncherProvider().getNextNewItemId());

        ContentValues values = new ContentValues();
        values.put("_id", 10);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        assertEquals(11, LauncherAppState.getLauncherProvider().getNextNewItemId());
    }

    /** The home screen draws its icons anew in the theme stored since: a round icon has clear corners. */
    @Test
    public void storedThemeShapesTheIcons() throws Exception {
        LauncherTest.storeItem("Box", TestApps.install("com.example.box", "Box", Color.RED), -100, 0, 0, 0);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Under the default theme the installed red icon keeps a red top-left pixel; the stored
        // theme is checked only on the new activity recreate() returns, where that corner is
        // transparent.
        assertEquals(Color.RED, cornerOfFirstIcon(controller.get()));
        SettingData.setThemePackageName(controller.get(), "com.s8.launcher.androidO_round");
        assertEquals(Color.TRANSPARENT, cornerOfFirstIcon(controller.recreate().get()));
    }

    private static int cornerOfFirstIcon(Launcher launcher) {
        // Page 0 holds the single stored item as its first child; getIcon(null) returns the bitmap
        // the shortcut holds, read at pixel (0, 0).
        View icon = ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0);
        return ((ShortcutInfo) icon.getTag()).getIcon(null).getPixel(0, 0);
    }

    @Test
    public void iconsShrinkUntilTheRowsFitAboveTheIndicator() {
        Application context = RuntimeEnvironment.getApplication();
        // Twelve rows are stored before the grid is built, so DynamicGrid computes its profile
        // with them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_desktop_grid_row", 12).commit();
        DeviceProfile grid = new DynamicGrid(context, context.getResources(), 320, 480, 480, 800, 480, 760).getDeviceProfile();
        Rect padding = grid.getWorkspacePadding(1);
        assertTrue(grid.iconSizePx < DynamicGrid.pxFromDp(context.getResources().getInteger(R.integer.config_icon_size), context.getResources().getDisplayMetrics()));
        // Worked bound: top padding plus 12 cell heights plus the page indicator must not exceed
        // 760, the last size given to DynamicGrid; together with the icon ending below
        // config_icon_size in pixels, this shows the rows were fitted by shrinking icons.
        assertTrue(padding.top + 12 * grid.cellHeightPx + grid.pageIndicatorHeightPx <= 760);
    }

    @Test
    public void fadedViewsHideAndTheOverviewPanelGoes() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0f);
        // Alpha 0 hides a plain view as INVISIBLE and alpha 1 shows it again; a view with the
        // overview_panel id goes GONE instead.
        Workspace$AlphaUpdateListener.updateVisibility(view);
        assertEquals(View.INVISIBLE, view.getVisibility());
        view.setAlpha(1f);
        Workspace$AlphaUpdateListener.updateVisibility(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.setId(R.id.overview_panel);
        view.setAlpha(0f);
        Workspace$AlphaUpdateListener.updateVisibility(view);
        assertEquals(View.GONE, view.getVisibility());
    }
}
