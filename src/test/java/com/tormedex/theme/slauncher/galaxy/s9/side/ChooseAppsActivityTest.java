/*
 * Robolectric tests of the app-picking screen on a 360x640 dp xhdpi display. Each test installs
 * fake launcher apps through Screens.installApp, builds the activity, clicks its rows and buttons,
 * then checks the "SharedPreTools" slots, the broadcasts sent, the toasts and the row order. Rows
 * are found by label among the list's attached children, so every app a test clicks must be laid
 * out on screen. Robolectric gives each test a fresh application, so each test sets up its own
 * apps and slots.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseAppsActivityTest {

    /**
     * The same preferences file in which the activity keeps its saved_tool_N slots, one label per
     * slot.
     */
    private static SharedPreferences tools() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
    }

    /**
     * Scans only the children the RecyclerView has attached, not its adapter, so a row scrolled
     * out of view is not found and the test fails with an AssertionError naming the label.
     * Children without a label view are skipped.
     */
    private static View row(ChooseAppsActivity activity, String label) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.appsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.label);
            if (text != null && label.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Sends a down and an up at (10,10), 50 ms apart, through dispatchTouchEvent, so the button's
     * own touch handling decides whether it counts as a click.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void twoCheckedAppsAreSavedForTheSidebar() throws Exception {
        // The apps are installed out of name order, and Gamma is clicked before Alpha, so the
        // slots must follow the click order and not the list order.
        Screens.installApp("Beta", "com.example.beta", 0, 0);
        Screens.installApp("Alpha", "com.example.alpha", 0, 0);
        Screens.installApp("Gamma", "com.example.gamma", 0, 0);
        ChooseAppsActivity activity = Robolectric.buildActivity(ChooseAppsActivity.class).setup().visible().get();

        row(activity, "Gamma").performClick();
        row(activity, "Alpha").performClick();
        // Only writes a PNG of the screen under target/ and changes no state.
        Screens.save(activity, "choose_apps");
        tap(activity.findViewById(R.id.saveButton));

        assertEquals("Gamma", tools().getString("saved_tool_0", null));
        assertEquals("Alpha", tools().getString("saved_tool_1", null));
        // Slot 2 stays empty because only two apps were checked.
        assertNull(tools().getString("saved_tool_2", null));
        // The first broadcast the application sent must carry the tools-update action, and saving
        // also finishes the activity.
        assertEquals("action_update_tools_view",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishLeavesTheSavedToolsAlone() {
        // A slot saved earlier must survive: checking Alpha and then pressing finish leaves slot 0
        // as Beta and writes no slot 1.
        tools().edit().putString("saved_tool_0", "Beta").commit();
        Screens.installApp("Alpha", "com.example.alpha", 0, 0);
        ChooseAppsActivity activity = Robolectric.buildActivity(ChooseAppsActivity.class).setup().visible().get();

        row(activity, "Alpha").performClick();
        activity.findViewById(R.id.finishButton).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("Beta", tools().getString("saved_tool_0", null));
        assertNull(tools().getString("saved_tool_1", null));
    }

    @Test
    public void aSixthAppCannotBeChecked() {
        String[] labels = {"A1", "A2", "A3", "A4", "A5", "A6"};
        for (String label : labels) {
            Screens.installApp(label, "com.example." + label.toLowerCase(), 0, 0);
        }
        ChooseAppsActivity activity = Robolectric.buildActivity(ChooseAppsActivity.class).setup().visible().get();

        // All six rows are clicked in turn. The sixth is refused, which leaves five in
        // selectedTools, its checkbox unchecked and a toast naming the limit.
        for (String label : labels) {
            row(activity, label).performClick();
        }

        assertEquals(5, activity.selectedTools.size());
        assertTrue(!activity.selectedTools.contains("A6"));
        assertTrue(!((android.widget.CheckBox) row(activity, "A6").findViewById(R.id.checkBox)).isChecked());
        assertEquals("You can select up to 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedToolsComeFirstThenNamesWithChineseByPinyin() {
        // With Zebra saved in slot 0, it leads the list and is shown checked. The rest follow by
        // name, with the Chinese label placed between Camera and Email by its reading.
        tools().edit().putString("saved_tool_0", "Zebra").commit();
        Screens.installApp("Email", "com.example.email", 0, 0);
        Screens.installApp("Zebra", "com.example.zebra", 0, 0);
        Screens.installApp("\u5730\u56fe", "com.example.map", 0, 0); // "ditu"
        Screens.installApp("Camera", "com.example.camera", 0, 0);
        ChooseAppsActivity activity = Robolectric.buildActivity(ChooseAppsActivity.class).setup().visible().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.appsList);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.label);
            if (text != null) {
                order.append(text.getText()).append(',');
            }
        }
        // the launcher itself is listed too, under its label
        assertTrue(order.toString(), order.toString().startsWith("Zebra,Camera,\u5730\u56fe,Email,"));
        assertTrue(((android.widget.CheckBox) row(activity, "Zebra").findViewById(R.id.checkBox)).isChecked());
    }
}
