/*
 * Robolectric tests for the home screen's edit mode. A long press on the empty first page opens a
 * panel whose tabs list tools, widgets, wallpapers and apps. The helpers switch tabs, find an
 * entry by title on the panel's current page, read a cell of the first workspace page, answer the
 * app picker, and drag an entry onto a cell. Tests add folders, widgets, a colour wallpaper and
 * apps, then check the result directly and, by building a new `Launcher`, after a restart. The
 * last tests check the free-cell search, widget spans, tab page counts and the super folder's
 * dialogs.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Every test uses the `TestWallpaper` shadow, so the wallpaper test can read the bitmap it last
 * received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestWallpaper.class)
public class EditModeTest {
    private ComponentName mMail;
    private ComponentName mMaps;

    @Before
    public void installApps() {
        SettingData.setLoadingTermsShown(RuntimeEnvironment.getApplication());
        mMail = TestApps.install("com.example.mail", "Mail");
        mMaps = TestApps.install("com.example.maps", "Maps");
    }

    /** The home screen, put in edit mode by a long press on its empty first page. */
    static Launcher openEditMode() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        // The long press goes to the first workspace page, which holds nothing yet, and the
        // following idle lets edit mode finish opening.
        launcher.mWorkspace.getPageAt(0).performLongClick();
        DrawerTest.idle(500);
        return launcher;
    }

    static void tab(Launcher launcher, int contentType) {
        ((ViewGroup) launcher.findViewById(R.id.edit_mode_tabs)).getChildAt(contentType).performClick();
        DrawerTest.idle(500);
    }

    /** The entry of edit mode's current page with the title. */
    static View entry(Launcher launcher, String title) {
        EditModePagedView panel = launcher.mEditModePagedView;
        ViewGroup page = (ViewGroup) panel.getPageAt(panel.getCurrentPage());
        for (int i = 0; i < page.getChildCount(); i++) {
            View entry = page.getChildAt(i);
            // A tool entry is itself the `TextView`; a widget entry is a container whose
            // `widget_name` view holds the title.
            TextView name = entry instanceof TextView ? (TextView) entry : (TextView) entry.findViewById(R.id.widget_name);
            if (title.equals(name.getText().toString())) {
                return entry;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    static View cell(Launcher launcher, int cellX, int cellY) {
        // Returns null for an empty cell, which the wait loops below rely on.
        return ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(cellX, cellY);
    }

    static void chooseApps(Launcher launcher, int requestCode, ComponentName... apps) {
        // The picker must be the last activity started for a result; the shadow removes it from
        // its record when it is read.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        for (ComponentName app : apps) {
            chosen.add(app);
        }
        // Sends the chosen apps back under "intent_key_apps", as the picker would, and idles so
        // the launcher handles the result.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        DrawerTest.idle(100);
    }

    /** Drags the entry from edit mode and lets it go over the cell of the first page. */
    static void drag(Launcher launcher, View entry, int cellX, int cellY) {
        // The long press has to be handled for a drag to begin.
        assertTrue(entry.performLongClick());
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        Rect bounds = new Rect();
        // Fills `bounds` with the page's rectangle in drag-layer coordinates and returns the scale
        // between the two.
        float scale = launcher.getDragLayer().getDescendantRectRelativeToSelf(page, bounds);
        // Aims at the centre of the cell. For example, cellX 2, cell width 80, left padding 10,
        // scale 1 and `bounds.left` 0 give 0 + (10 + 2.5 × 80) × 1 = 210.
        float x = bounds.left + (page.getPaddingLeft() + (cellX + 0.5f) * page.cellWidth()) * scale;
        float y = bounds.top + (page.getPaddingTop() + (cellY + 0.5f) * page.cellHeight()) * scale;
        long now = SystemClock.uptimeMillis();
        // A move to the target point followed by a release there ends the drag that the long press
        // began.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void toolsAddTheFolderKindsWhichStayAfterARestart() throws Exception {
        ComponentName game = TestApps.install("com.example.racing", "Racing");
        // Marking Racing as a game is what makes it eligible for the Game boost folder.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        // One recorded launch of Mail makes it a candidate for the Most used folder.
        DrawerSortByFavoriteManager.getInstance(RuntimeEnvironment.getApplication()).addLaunch(mMail);
        Launcher launcher = openEditMode();
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        TestApps.screenshot(launcher, "edit_mode");

        // The click order fills row 0 from left to right: Most used, Toolbox, Folder and Private
        // folder take cells 0 to 3.
        entry(launcher, "Most used").performClick();
        entry(launcher, "Toolbox").performClick();
        entry(launcher, "Folder").performClick();
        chooseApps(launcher, 35, mMail, mMaps);
        entry(launcher, "Private folder").performClick();
        chooseApps(launcher, 69, mMaps);
        assertEquals(mMaps.flattenToString() + ";", SettingData.getCommonPrivateFolderApps(launcher));
        entry(launcher, "Game boost").performClick();
        // The first Game boost click opens a dialog, which is dismissed with its negative button;
        // the second click then creates the folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        entry(launcher, "Game boost").performClick();
        // Waits up to 250 rounds of 20 ms for the Game boost folder to appear at (0, 1).
        for (int i = 0; i < 250 && cell(launcher, 0, 1) == null; i++) {
            Thread.sleep(20);
            DrawerTest.idle(20);
        }

        String[] titles = {"Most used", "Toolbox", "Folder", "Private folder"};
        // A count of -1 skips the size check for Most used. Toolbox must hold 12 items, Folder 2
        // (Mail and Maps) and Private folder 1 (Maps).
        int[] counts = {-1, 12, 2, 1};
        // A new `Launcher` reads everything back from storage, so each check below also proves
        // that the folders were saved.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < titles.length; i++) {
            FolderIcon folder = (FolderIcon) cell(restarted, i, 0);
            assertEquals(titles[i], folder.getFolderInfo().title);
            assertTrue(counts[i] < 0 || counts[i] == folder.mFolder.getItemCount());
        }
        boolean mailIsMostUsed = false;
        for (ShortcutInfo item : ((FolderIcon) cell(restarted, 0, 0)).getFolderInfo().contents) {
            mailIsMostUsed |= mMail.equals(item.intent.getComponent());
        }
        assertTrue(mailIsMostUsed);
        // The private folder must be stored with item type -4.
        assertEquals(-4, ((FolderIcon) cell(restarted, 3, 0)).getFolderInfo().itemType);
        FolderIcon games = (FolderIcon) cell(restarted, 0, 1);
        assertEquals("Game boost", games.getFolderInfo().title);
        // Racing, the only game installed, must be the folder's first item in reading order.
        assertEquals("Racing", ((TextView) games.mFolder.getItemsInReadingOrder().get(0)).getText().toString());

        games.performClick();
        assertTrue(restarted.getOpenFolder().isShown());

        FolderIcon toolbox = (FolderIcon) cell(restarted, 1, 0);
        toolbox.performClick();
        // The twelfth toolbox item is expected to start `QuickSettingActivity`, and the sixth to
        // put the workspace into overview mode.
        toolbox.mFolder.getItemsInReadingOrder().get(11).performClick();
        assertEquals(QuickSettingActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
        toolbox.mFolder.getItemsInReadingOrder().get(5).performClick();
        assertTrue(restarted.mWorkspace.isInOverviewMode());
    }

    @Test
    public void aWidgetAColourWallpaperAndAnAppGoOnTheHomeScreen() throws Exception {
        Launcher launcher = openEditMode();
        tab(launcher, EditModePagedView.ContentType.WIDGET);
        ImageView preview = (ImageView) entry(launcher, "Search").findViewById(R.id.widget_preview);
        // Waits up to 250 rounds of 20 ms for the Search widget's preview, which loads after the
        // panel is shown.
        for (int i = 0; i < 250 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            DrawerTest.idle(20);
        }
        assertTrue(preview.getDrawable() instanceof FastBitmapDrawable);
        entry(launcher, "Search").performClick();
        DrawerTest.idle(500);
        LauncherAppWidgetInfo search = (LauncherAppWidgetInfo) cell(launcher, 0, 0).getTag();
        // The placed widget must carry app-widget id 8081 and span 4 columns.
        assertEquals(8081, search.appWidgetId);
        assertEquals(4, search.spanX);
        Intent created = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // The first broadcast the app sent must name the new item's database id under the
        // "appWidgetId" extra.
        assertEquals(created.getIntExtra("appWidgetId", -1), search.id);

        tab(launcher, EditModePagedView.ContentType.WALLPAPER);
        TestApps.screenshot(launcher, "edit_mode_wallpapers");
        entry(launcher, "Colour").performClick();
        // Child 0 of the dialog's view is the palette. Its fourth swatch must set a wallpaper
        // whose top-left pixel is 0xffe53935.
        ViewGroup palette = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        palette.getChildAt(3).performClick();
        assertEquals(0xffe53935, TestWallpaper.sLastSet.getPixel(0, 0));

        tab(launcher, EditModePagedView.ContentType.APP);
        entry(launcher, "Mail").performClick();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        // Row 0 already holds the widget, so Mail is expected at (0, 1) after a restart.
        assertEquals(mMail, ((ShortcutInfo) cell(restarted, 0, 1).getTag()).intent.getComponent());
    }

    @Test
    public void aDraggedAppLandsInTheCellItIsDroppedOn() {
        Launcher launcher = openEditMode();
        tab(launcher, EditModePagedView.ContentType.APP);
        drag(launcher, entry(launcher, "Maps"), 2, 3);
        assertEquals("Maps", ((TextView) cell(launcher, 2, 3)).getText().toString());
        // Exactly one view must be on the page, so the drop added Maps once and left no extra copy
        // behind.
        assertEquals(1, ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildCount());

        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(mMaps, ((ShortcutInfo) cell(restarted, 2, 3).getTag()).intent.getComponent());
    }

    @Test
    public void aStackFolderDrawsItsFirstThreeItemsAndAnAppFliesIntoIt() throws Exception {
        Launcher launcher = openEditMode();
        entry(launcher, "Toolbox").performClick();
        FolderIcon folder = (FolderIcon) cell(launcher, 0, 0);
        // Leaving overview mode draws the folder as it looks on the home screen.
        launcher.hideOverviewMode();
        DrawerTest.idle(100);
        TestApps.screenshot(folder, "stack_folder");
        Bitmap drawn = Bitmap.createBitmap(folder.getWidth(), folder.getHeight(), Bitmap.Config.ARGB_8888);
        folder.draw(new Canvas(drawn));
        // Only the first three items are drawn, so the front item's colour is expected in the
        // bitmap and the fourth item's is not.
        assertTrue(shows(drawn, 0xff43a047));
        assertFalse(shows(drawn, 0xff00acc1));

        launcher.showOverviewMode();
        tab(launcher, EditModePagedView.ContentType.APP);
        // Dropping Mail on the folder's cell raises its contents from 12 to 13. While the item
        // flies in, it stays hidden.
        drag(launcher, entry(launcher, "Mail"), 0, 0);
        assertEquals(13, folder.getFolderInfo().contents.size());
        assertEquals(1, folder.mHiddenItems.size());
        DrawerTest.idle(500);
        // After the animation, no item is hidden and no `DragView` remains in the drag layer.
        assertTrue(folder.mHiddenItems.isEmpty());
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            assertFalse(launcher.getDragLayer().getChildAt(i) instanceof DragView);
        }
    }

    /** Whether some pixel has the colour (the battery tool's is the stack's front item, the data tool's its fourth). */
    private static boolean shows(Bitmap bitmap, int color) {
        // Scans every pixel for an exact ARGB match, so antialiased edges do not count.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theFirstFreeCellTakesTheWholeSpan() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        // The layout params are (cellX, cellY, spanX, spanY), so the two views fill the 1x1 cells
        // (0, 0) and (2, 0).
        page.addViewToCellLayout(new View(launcher), -1, 1, new CellLayout.LayoutParams(0, 0, 1, 1), true);
        page.addViewToCellLayout(new View(launcher), -1, 2, new CellLayout.LayoutParams(2, 0, 1, 1), true);
        int[] cell = new int[2];
        // The first free 1x1 cell in reading order is (1, 0).
        assertTrue(page.getVacantCell(cell, 1));
        assertEquals(1, cell[0]);
        assertEquals(0, cell[1]);
        // With (0, 0) and (2, 0) taken, row 0 has no two neighbouring free cells, so a 2x1 span
        // goes to (0, 1). The failing 5-wide span shows that a row is narrower than five cells.
        assertTrue(page.findCellForSpan(cell, 2, 1));
        assertEquals(0, cell[0]);
        assertEquals(1, cell[1]);
        assertFalse(page.findCellForSpan(cell, 5, 1));

        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        AppWidgetProviderInfo widget = new AppWidgetProviderInfo();
        // A width one pixel over a cell needs 2 columns. A height of 100 cells is expected to be
        // cut down to the grid's row count.
        widget.minWidth = grid.cellWidthPx + 1;
        widget.minHeight = 100 * grid.cellHeightPx;
        int[] span = Launcher.getSpanForWidget(launcher, widget);
        assertEquals(2, span[0]);
        assertEquals((int) grid.numRows, span[1]);
    }

    @Test
    public void eachTabHasAPageForEveryFullOrPartGrid() {
        // Eleven more apps, together with Mail and Maps, fill the app tab past one page.
        for (int i = 0; i < 11; i++) {
            TestApps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = openEditMode();
        // The expected page count for each content type, checked in tab order 0 to 3.
        int[] pages = {1, 4, 2, 2};
        for (int type = 0; type < pages.length; type++) {
            tab(launcher, type);
            assertEquals(pages[type], launcher.mEditModePagedView.getChildCount());
        }
    }

    @Test
    public void theSuperFolderIntroducesItselfThenAsksForPrime() {
        Launcher launcher = openEditMode();
        // The first click shows the intro text, and dismissing it with the negative button ends
        // the intro. The second click shows the prime message instead, and no activity may be
        // started.
        entry(launcher, "Super folder").performClick();
        TextView intro = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(launcher.getString(R.string.super_folder_intro_text), intro.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();

        entry(launcher, "Super folder").performClick();
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(launcher.getString(R.string.prime_feature_message), prompt.getText().toString());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
