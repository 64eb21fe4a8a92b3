/*
 * Robolectric tests of the long-press quick-action menu. longPress opens the popup for an item
 * view and pick clicks one of its rows by label; the tests then check the view tree, and the
 * LauncherProvider rows through rows. They cover removing from a page and from the dock, edit, the
 * paid-feature prompt for gestures, widget resize through the resize frame, and the action codes
 * Workspace.getQuickActions lists for each item type. Items are always stored before the Launcher
 * is built, because it binds them at setup.
 */
package com.s8.launcher;

import static com.s8.launcher.BuiltInWidgetsTest.storeWidget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickActionTest {
    /**
     * JUnit creates a new instance for each test method, so this field is filled again before
     * every test.
     */
    private final ComponentName clock = TestApps.install("com.example.clock", "Clock");

    /** Long-presses the item view and returns the menu's rows. */
    private static ViewGroup longPress(View item) {
        // performLongClick returns true only when a listener handled the press, so this assert
        // fails if no menu is wired to the view.
        assertTrue(item.performLongClick());
        // The main looper is drained so that any posted work that shows the popup has run before
        // the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the menu row that shows the label. */
    private static void pick(ViewGroup menu, int label) {
        // Rows are matched by the text of the string resource, not by their position. Every child
        // is cast to TextView, so all rows of the menu must be text views.
        String text = menu.getContext().getString(label);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Counts provider rows that match a SQL selection, where null counts every row.
     * Try-with-resources closes the cursor even when the count throws.
     */
    private static int rows(String selection) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherProvider.CONTENT_URI, null, selection, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aLongPressShowsTheMenuAndRemoveTakesTheItemOffTheScreenAndOutOfTheProvider() throws Exception {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);

        ViewGroup menu = longPress(page.getChildAt(0));
        TestApps.screenshot(menu, "quick_action");
        // An app on the desktop gets six rows, matching the six codes that
        // eachItemTypeOffersItsActions expects for an app.
        assertEquals(6, menu.getChildCount());
        pick(menu, R.string.quick_action_remove);

        assertEquals(0, page.getChildCount());
        // Removal must also free cell 1,1 in the page's occupancy, not only remove the view.
        assertTrue(page.isAreaVacant(1, 1, 1, 1));
        // rows(null) counts every row, so the provider must now be empty.
        assertEquals(0, rows(null));
    }

    @Test
    public void editOpensTheEditorForAnAppStartedFromTheHomeScreen() {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        pick(longPress(((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0)), R.string.quick_action_edit);

        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(clock, editor.getParcelableExtra("component_name"));
        // With false as the default, the extra must be both present and true.
        assertTrue(editor.getBooleanExtra("launcher_state", false));
    }

    @Test
    public void gesturesAskAUserWithoutThePaidKeyToGoPrime() {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // For a user without the paid key, the gestures row opens the prime feature dialog.
        pick(longPress(((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0)), R.string.quick_action_gestures);

        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals(launcher.getString(R.string.prime_feature_title), title.getText().toString());
        // dockGesturesInfo is left unset.
        assertNull(launcher.dockGesturesInfo);
    }

    /** Dragging the frame's right handle by one cell widens the widget by a cell, on screen and in its row. */
    @Test
    public void resizeShowsTheFrameWhoseHandleResizesTheWidget() throws Exception {
        storeWidget(8080, 0, 0, 0, 1, 1);
        // The terms are marked as shown so that the first-start terms screen is not part of this
        // launcher.
        SettingData.setLoadingTermsShown(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View widget = page.getChildAt(0);

        pick(longPress(widget), R.string.quick_action_resize);
        DragLayer dragLayer = launcher.getDragLayer();
        // The resize frame is added as the drag layer's last child.
        View frame = dragLayer.getChildAt(dragLayer.getChildCount() - 1);
        assertTrue(frame instanceof AppWidgetResizeFrame);
        // The frame has only just been added, so the drag layer is measured and laid out again at
        // its own size to give the frame real bounds before touches arrive.
        dragLayer.measure(View.MeasureSpec.makeMeasureSpec(dragLayer.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dragLayer.getHeight(), View.MeasureSpec.EXACTLY));
        dragLayer.layout(0, 0, dragLayer.getWidth(), dragLayer.getHeight());
        TestApps.screenshot(launcher, "quick_action_resize");

        // Five pixels in from the frame's right edge at half height lands on the right handle. The
        // up event is one cellWidth further right, so the span grows from 1 to 2.
        float x = frame.getWidth() - 5;
        float y = frame.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + page.cellWidth(), y, 0));

        assertEquals(2, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        // The new span is also written to the widget's provider row as spanX = 2.
        assertEquals(1, rows("spanX = 2"));
    }

    /**
     * Apps offer all but resize and widget settings; a launcher action (no component) no info,
     * uninstall or share; folders remove, edit, gestures; widgets remove, resize on the desktop,
     * edit for the search widget, settings for the freestyle and clock widgets.
     */
    @Test
    public void eachItemTypeOffersItsActions() {
        // A ShortcutInfo built from a component counts as an app. The tool shortcut has only an
        // action intent and no component.
        ShortcutInfo app = new ShortcutInfo(clock, LauncherAppState.getInstance().getIconCache());
        ShortcutInfo tool = new ShortcutInfo();
        tool.title = "T9";
        tool.intent = new Intent("com.s8.launcher.action.TOOL");
        // Codes are compared as lists in the order Workspace returns them. The app list has no
        // 104; the component-less shortcut and the folder share 102, 105 and 107.
        assertEquals(Arrays.asList(101, 102, 103, 105, 106, 107), Workspace.getQuickActions(RuntimeEnvironment.getApplication(), app));
        assertEquals(Arrays.asList(102, 105, 107), Workspace.getQuickActions(RuntimeEnvironment.getApplication(), tool));
        assertEquals(Arrays.asList(102, 105, 107), Workspace.getQuickActions(RuntimeEnvironment.getApplication(), new FolderInfo()));
        // Every desktop widget gets 102 and 104, and the third code depends on the widget id: 8081
        // gives 105, 8091 gives 108 and 8090 gives 109. In the dock, container -101, only 102 is
        // left.
        assertEquals(Arrays.asList(102, 104, 105), actions(8081, -100L));
        assertEquals(Arrays.asList(102, 104, 108), actions(8091, -100L));
        assertEquals(Arrays.asList(102, 104, 109), actions(8090, -100L));
        assertEquals(Arrays.asList(102), actions(8080, -101L));
    }

    private static ArrayList<Integer> actions(int appWidgetId, long container) {
        // Only the widget id and the container change between cases; the second constructor
        // argument stays the same.
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, 5);
        widget.container = container;
        return Workspace.getQuickActions(RuntimeEnvironment.getApplication(), widget);
    }

    /**
     * Removing a dock item takes its cell: the dock has one cell fewer, the items after it close
     * up past the all-apps button, which keeps its rank, and the count and places are stored.
     */
    @Test
    public void removingADockItemClosesUpTheDockAroundTheAllAppsButton() {
        // Phone, Clock and Mail take dock cells 0, 1 and 3. Cell 2 is where the asserts below
        // expect the all-apps button, which keeps its rank.
        LauncherTest.storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 0, 0);
        LauncherTest.storeItem("Clock", clock, -101, 0, 1, 0);
        LauncherTest.storeItem("Mail", new ComponentName("com.example.mail", "com.example.mail.Main"), -101, 0, 3, 0);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout dock = launcher.getHotseat().getLayout();

        pick(longPress(dock.getChildAt(0, 0)), R.string.quick_action_remove);

        // The dock goes from five cells to four, and the new count is also stored in SettingData.
        assertEquals(4, dock.getCountX());
        assertEquals(4, SettingData.getDockIconNum(launcher));
        // Phone at 0 is removed and Clock moves from 1 to 0. The all-apps button stays at 2, and
        // Mail moves from 3 into the freed cell 1, passing over the button instead of shifting it.
        assertEquals("Clock", ((ShortcutInfo) dock.getChildAt(0, 0).getTag()).title.toString());
        assertEquals(R.id.all_apps_button, dock.getChildAt(2, 0).getId());
        assertEquals("Mail", ((ShortcutInfo) dock.getChildAt(1, 0).getTag()).title.toString());
        // The new places are written back to the provider, and the Phone row is deleted.
        assertEquals(1, rows("title = 'Clock' AND cellX = 0"));
        assertEquals(1, rows("title = 'Mail' AND cellX = 1"));
        assertEquals(0, rows("title = 'Phone'"));
    }
}
