/*
 * Robolectric tests that seed LauncherProvider rows through storeItem, start the Launcher
 * activity, and check what it lays out: icons in their page cells, dock items in the hotseat, dock
 * icon sizes, paging with infinite scrolling, and notification badges fed by the accessibility
 * service. Each test writes its rows and preferences before building the activity, because the
 * launcher reads them during setup and binds them into the workspace pages and the hotseat that
 * the asserts then walk.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.battery.battery.MyAccessibilityService;
import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    /**
     * Inserts one shortcut row for the component into LauncherProvider, storing the intent as an
     * ACTION_MAIN URI. The tests here show that container -100 puts the item on the workspace page
     * given by screen, and -101 puts it in the dock at cellX. The method is static and
     * package-visible because other test classes call it as well.
     */
    static void storeItem(String title, ComponentName component, long container, int screen, int cellX, int cellY) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(component).toUri(0));
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("itemType", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
    }

    @Test
    public void storedItemShowsInItsCellAndATapStartsIt() {
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        storeItem("Clock", clock, -100, 1, 2, 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // The item was stored for screen 1, so page index 1 holds it as that page's only child.
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(1);
        BubbleTextView icon = (BubbleTextView) page.getChildAt(0);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals("Clock", icon.getText().toString());
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);

        // A tap must start the stored component, which is read back from the recorded activity
        // starts.
        icon.performClick();
        assertEquals(clock, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** With infinite scrolling on, a swipe past the last of three pages lands on the first. */
    @Test
    public void swipePastTheLastPageLandsOnTheFirst() {
        for (int screen = 0; screen < 3; screen++) {
            storeItem("Clock", new ComponentName("com.example.clock", "com.example.clock.Main"), -100, screen, 0, 0);
        }
        // Both settings are written before the build. Marking the loading terms as shown keeps the
        // first-start terms screen off, so the workspace is left to take the swipe.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_destop_enable_infinite_scrolling", true).commit();
        SettingData.setLoadingTermsShown(RuntimeEnvironment.getApplication());
        // visible() attaches the window, so the drag layer has a real width and height for the
        // touch coordinates.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        launcher.mWorkspace.setCurrentPage(2);

        View window = launcher.getDragLayer();
        long now = SystemClock.uptimeMillis();
        // A swipe at mid-height: down at 90% of the width, then eight moves of 10% each, 40 ms
        // apart, then up at 10% after 400 ms. This is a right-to-left drag across 80% of the
        // width, made while page 2, the last page, is shown.
        float y = window.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 40 * step, MotionEvent.ACTION_MOVE, window.getWidth() * (0.9f - 0.1f * step), y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, window.getWidth() * 0.1f, y, 0));
        // getNextPage is the page the scroll settles on. With three pages, moving forward from
        // index 2 wraps round to 0 instead of staying at 2.
        assertEquals(0, launcher.mWorkspace.getNextPage());
    }

    @Test
    public void dockItemShowsInTheHotseat() {
        // Only a dock row is stored, yet the workspace still has exactly one page.
        storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 1, 0);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // The hotseat layout's first child is the stored item's icon, and its tag is the
        // ShortcutInfo built from the row.
        BubbleTextView icon = (BubbleTextView) launcher.getHotseat().getLayout().getChildAt(0);
        assertEquals("Phone", ((ShortcutInfo) icon.getTag()).title);
        assertEquals(1, launcher.mWorkspace.getPageCount());
    }

    /** The wizard's dock icon size: dock icons and the drawer button are drawn smaller or larger than home-screen icons. */
    @Test
    public void dockIconsTakeTheDockIconSize() {
        storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 1, 0);
        storeItem("Clock", new ComponentName("com.example.clock", "com.example.clock.Main"), -100, 0, 0, 0);
        // A fresh activity is built on each pass so that the size written just before it is read.
        // The value 0.85 covers shrinking and 1.15 covers growing.
        for (float size : new float[]{0.85f, 1.15f}) {
            SettingData.setDockIconSize(RuntimeEnvironment.getApplication(), size);
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            CellLayout dock = launcher.getHotseat().getLayout();
            // Compound drawable index 1 is the top drawable, the icon above the label, and its
            // bounds width is its drawn size.
            int home = ((BubbleTextView) ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0)).getCompoundDrawables()[1].getBounds().width();
            int docked = ((BubbleTextView) dock.getChildAt(0)).getCompoundDrawables()[1].getBounds().width();
            // Two pixels are allowed for rounding. For example, a 100 px home icon at 1.15 needs a
            // docked icon between 113 and 117 px.
            assertEquals(Math.round(home * size), docked, 2);
            // The dock's second child is a group, the drawer button. Its first child must have a
            // layout width equal to the docked icon's width.
            assertEquals(docked, ((ViewGroup) dock.getChildAt(1)).getChildAt(0).getLayoutParams().width);
        }
    }

    @Test
    public void notificationEventsBadgeTheAppsIconsUntilOneIsOpened() {
        storeItem("Clock", new ComponentName("com.example.clock", "com.example.clock.Main"), -100, 0, 0, 0);
        storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 1, 0);
        // The badge preference is switched on before setup, while the activity is being built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_desktop_show_notification", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        // Three notification events arrive: two for the clock package and one for the phone
        // package. The clock icon therefore expects a count of 2 and the phone icon in the dock
        // expects 1.
        for (String app : new String[]{"com.example.clock", "com.example.phone", "com.example.clock"}) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            event.setPackageName(app);
            service.onAccessibilityEvent(event);
        }

        BubbleTextView clock = (BubbleTextView) ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0);
        assertEquals(2, clock.getBadgeCount());
        assertEquals(1, ((BubbleTextView) launcher.getHotseat().getLayout().getChildAt(0)).getBadgeCount());
        // Opening the app resets its badge count to zero.
        clock.performClick();
        assertEquals(0, clock.getBadgeCount());
    }
}
