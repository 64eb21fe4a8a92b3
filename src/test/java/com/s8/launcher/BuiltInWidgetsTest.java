/*
 * Robolectric tests that the built-in widgets load on the home screen and work: the memory
 * cleaner, boost, clock and weather widgets, plus a pair of pages holding all of them. Widgets are
 * inserted straight into LauncherProvider before the Launcher is built, so the Launcher loads them
 * during setup. System state such as memory, time and installed apps is faked beforehand through
 * Robolectric shadows. The static helpers here are shared with BuiltInWidgetRulesTest, and idle
 * drives the main looper's clock so that delayed work and broadcasts take effect.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.widget.ClearAdDialogActivity;
import com.s8.widget.ClockWidgetView;
import com.s8.newsfeed.NewsFeedServer;
import com.s8.widget.MemoryCleanerWidget;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuiltInWidgetsTest {
    /**
     * One gibibyte, 2^30 bytes, the unit for the memory figures set below.
     */
    static final long GB = 1L << 30;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores a built-in widget (item type 5) on the desktop. */
    static void storeWidget(int appWidgetId, int screen, int cellX, int cellY, int spanX, int spanY) {
        ContentValues values = new ContentValues();
        values.put("itemType", 5);
        // The remaining columns place the desktop row: screen index, top-left cell, and width and
        // height in cells.
        values.put("appWidgetId", appWidgetId);
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        // Must run before the Launcher is built, since the Launcher reads the table when it loads.
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
    }

    /** Sets the memory that the activity manager reports, in bytes. */
    static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // The shadow ActivityManager then reports these figures to every MemoryInfo request.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static void idle(int millis) {
        // Advances the paused main looper by millis and runs every task due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View widgetAt(Launcher launcher, int screen, int index) {
        // Child order follows the order in which the Launcher added the views, which here is the
        // order the widgets were stored.
        return ((CellLayout) launcher.mWorkspace.getPageAt(screen)).getChildAt(index);
    }

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void memoryWidgetShowsMemoryAndATapCleansOtherApps() {
        // 4 GB total and 1 GB available: 3.0 GB used and 1.0 GB free.
        setMemory(4 * GB, GB);
        // An installed app other than the launcher gives the cleaner something to kill.
        TestApps.install("com.example.game", "Game");
        storeWidget(8080, 0, 0, 0, 4, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        MemoryCleanerWidget widget = (MemoryCleanerWidget) widgetAt(launcher, 0, 0);
        assertEquals("Used 3.0GB", ((TextView) widget.findViewById(R.id.used_mem)).getText().toString());
        assertEquals("Free 1.0GB", ((TextView) widget.findViewById(R.id.last_mem)).getText().toString());
        widget.findViewById(R.id.part_fastclean).performClick();
        idle(5000);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package passed to killBackgroundProcesses, so this shows that the
        // clean reached the installed app.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void boostWidgetSpinsCleansAndShowsTheResultPopup() throws Exception {
        setMemory(4 * GB, GB);
        storeWidget(8092, 0, 1, 1, 1, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        ((android.view.ViewGroup) widgetAt(launcher, 0, 0)).getChildAt(0).performClick();
        // Two seconds on the looper cover the spin before the result popup is started.
        idle(2000);
        // The popup is started as its own activity, and this intent carries the clean's result
        // into it.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), result.getComponent().getClassName());
        ClearAdDialogActivity popup = Robolectric.buildActivity(ClearAdDialogActivity.class, result).setup().get();
        TestApps.screenshot(popup, "clean_result_popup");
        // Memory did not change between showing and cleaning, so nothing was freed.
        assertEquals("Nothing to release", ((TextView) popup.findViewById(R.id.clear_message)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.clear_arc).getVisibility());
        assertEquals("Ad", ((TextView) popup.findViewById(R.id.fb_ad_title)).getText().toString());
        popup.findViewById(R.id.fb_ad_action_call).performClick();
        // The ad button's click is logged under EventTracker; DrawerTest.lastLog returns the
        // newest line under that tag.
        assertEquals("new_pop_fb_click_place_para: enter_launcher", DrawerTest.lastLog("EventTracker"));
    }

    @Test
    public void clockShowsTheTimeAndFollowsTheMinutes() {
        Calendar time = Calendar.getInstance();
        time.set(2030, Calendar.MARCH, 5, 10, 47, 0); // the shadow clock only moves forward
        SystemClock.setCurrentTimeMillis(time.getTimeInMillis());
        storeWidget(8093, 0, 0, 2, 2, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);

        ClockWidgetView clock = (ClockWidgetView) widgetAt(launcher, 0, 0);
        // 10:47 UTC shows as 1, 0, 4, 7.
        assertDigits(clock, R.drawable.number_1, R.drawable.number_0, R.drawable.number_4, R.drawable.number_7);

        // Five minutes later is 10:52; ACTION_TIME_TICK makes the widget refresh, so the digits
        // become 1, 0, 5, 2.
        SystemClock.setCurrentTimeMillis(time.getTimeInMillis() + 5 * 60000);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        assertDigits(clock, R.drawable.number_1, R.drawable.number_0, R.drawable.number_5, R.drawable.number_2);
    }

    static void assertDigits(View clock, int... digits) {
        // Order of the four digits: hour tens, hour units, minute tens, minute units; the caller
        // must pass at least four resource ids in that order.
        int[] ids = {R.id.hour_tens, R.id.hour_digit, R.id.minute_tens, R.id.minute_digit};
        for (int i = 0; i < ids.length; i++) {
            ImageView digit = clock.findViewById(ids[i]);
            // Compares by the resource id that Robolectric records when it loads the image.
            assertEquals(digits[i], shadowOf(digit.getDrawable()).getCreatedFromResId());
        }
    }

    /** Taps the weather widget and saves the city in the weather screen that opens. */
    private void setCity(View widget, String city) {
        // The widget's click starts WidgetWeatherActivity; the started intent is then used to
        // build that activity for real.
        widget.findViewById(R.id.weather_container).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        WidgetWeatherActivity weather = Robolectric.buildActivity(WidgetWeatherActivity.class, started).setup().get();
        ((EditText) weather.findViewById(R.id.weather_city)).setText(city);
        weather.findViewById(R.id.weather_save).performClick();
        // AsyncTasks run inline, so idle(0) only flushes what the reply posted to the main looper.
        idle(0);
        // The screen finishes in onWeather after storing a non-null reply, so a finished screen
        // means the server answered.
        assertTrue(weather.isFinishing());
    }

    @Test
    public void theWeatherScreenStoresWhatTheWeatherServerAnswersForTheCity() throws Exception {
        File file = File.createTempFile("weather", ".json");
        // The served file keys cities by lower-case name; Lisbon has condition code 2 and 14
        // degrees.
        Files.write(file.toPath(), "{\"lisbon\": {\"code\": 2, \"temp\": 14}}".getBytes("UTF-8"));
        NewsFeedServer server = new NewsFeedServer(0, file);
        server.start();
        // Points the weather screen at the local server, whose port is known once it has started.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("weather_url", "http://127.0.0.1:" + server.getPort() + "/weather").commit();
        storeWidget(8083, 0, 0, 3, 3, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View widget = widgetAt(launcher, 0, 0);

        setCity(widget, "Lisbon");
        // The temperature of 14 from the file comes back through the stored answer.
        assertEquals(14, WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.loadWeatherData(app)).getTemperature());
        assertEquals("Lisbon", ((TextView) widget.findViewById(R.id.weather_title)).getText().toString());
        ImageView icon = widget.findViewById(R.id.weather_icon);
        // Code 2 indexes the third icon, weather_rain.
        assertEquals(R.drawable.weather_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TestApps.screenshot(launcher, "weather_widget");

        // Atlantis has no entry in the file; the widget then hides the title and shows its
        // alternate icon.
        setCity(widget, "Atlantis");
        server.close();
        assertEquals(View.GONE, widget.findViewById(R.id.weather_title).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.weather_alternate_icon).getVisibility());
    }

    @Test
    public void homeScreenShowsEveryBuiltInWidget() throws Exception {
        setMemory(4 * GB, GB);
        // Saving a city before the widgets load gives the weather widget stored data to show; no
        // weather_url is set in this test.
        WidgetWeatherActivity weather = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        ((EditText) weather.findViewById(R.id.weather_city)).setText("Lisbon");
        weather.findViewById(R.id.weather_save).performClick();
        // Each row is appWidgetId, screen, cellX, cellY, spanX, spanY; the first eight go on
        // screen 0 and the last three on screen 1.
        int[][] items = {{8081, 0, 0, 0, 4, 1}, {8080, 0, 0, 1, 4, 1}, {8094, 0, 0, 2, 3, 1}, {8092, 0, 3, 2, 1, 1},
                {8083, 0, 0, 3, 3, 1}, {8090, 0, 3, 3, 1, 1}, {8093, 0, 0, 4, 2, 1}, {8095, 0, 2, 4, 2, 1},
                {8089, 1, 0, 0, 3, 1}, {8087, 1, 0, 1, 2, 2}, {8091, 1, 2, 1, 2, 2}};
        for (int[] item : items) {
            storeWidget(item[0], item[1], item[2], item[3], item[4], item[5]);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);

        CellLayout first = (CellLayout) launcher.mWorkspace.getPageAt(0);
        CellLayout second = (CellLayout) launcher.mWorkspace.getPageAt(1);
        // Eight widgets on the first page and three on the second, matching the screen column.
        assertEquals(8, first.getChildCount());
        assertEquals(3, second.getChildCount());
        for (int i = 0; i < items.length; i++) {
            // Rows 0 to 7 pair with the same child index on the first page, and row i on the
            // second page with child i - 8.
            View widget = (i < 8 ? first : second).getChildAt(i < 8 ? i : i - 8);
            assertTrue(widget instanceof LauncherKKWidgetHostView);
            // The host view's tag is the LauncherAppWidgetInfo loaded for that row, so its id must
            // match.
            assertEquals(items[i][0], ((LauncherAppWidgetInfo) widget.getTag()).appWidgetId);
        }
        TestApps.screenshot(launcher, "widgets_page1");
        // Switches page, then idles so the scroll settles before the second screenshot.
        launcher.mWorkspace.setCurrentPage(1);
        idle(0);
        TestApps.screenshot(launcher, "widgets_page2");
    }
}
