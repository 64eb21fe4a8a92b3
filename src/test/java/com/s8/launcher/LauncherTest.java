package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import com.battery.battery.MyAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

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

        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(1);
        BubbleTextView icon = (BubbleTextView) page.getChildAt(0);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals("Clock", icon.getText().toString());
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);

        icon.performClick();
        assertEquals(clock, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void dockItemShowsInTheHotseat() {
        storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 1, 0);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        BubbleTextView icon = (BubbleTextView) launcher.getHotseat().getLayout().getChildAt(0);
        assertEquals("Phone", ((ShortcutInfo) icon.getTag()).title);
        assertEquals(1, launcher.mWorkspace.getPageCount());
    }

    @Test
    public void notificationEventsBadgeTheAppsIconsUntilOneIsOpened() {
        storeItem("Clock", new ComponentName("com.example.clock", "com.example.clock.Main"), -100, 0, 0, 0);
        storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 1, 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_desktop_show_notification", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        for (String app : new String[]{"com.example.clock", "com.example.phone", "com.example.clock"}) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            event.setPackageName(app);
            service.onAccessibilityEvent(event);
        }

        BubbleTextView clock = (BubbleTextView) ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0);
        assertEquals(2, clock.getBadgeCount());
        assertEquals(1, ((BubbleTextView) launcher.getHotseat().getLayout().getChildAt(0)).getBadgeCount());
        clock.performClick();
        assertEquals(0, clock.getBadgeCount());
    }
}
