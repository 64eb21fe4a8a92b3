/*
 * Robolectric tests for the rules behind built-in widgets: the memory cleaner's release message,
 * the clock's date format for each locale, and its 12 or 24 hour digits. Each test stores a widget
 * row with the helpers of BuiltInWidgetsTest, builds a Launcher that loads it, and checks the
 * first view on the first workspace page. AsyncTasks run on the calling thread and the default
 * time zone is UTC, so results are ready right after idle and clock digits do not depend on the
 * machine.
 */
package com.s8.launcher;

import static com.s8.launcher.BuiltInWidgetsTest.GB;
import static com.s8.launcher.BuiltInWidgetsTest.assertDigits;
import static com.s8.launcher.BuiltInWidgetsTest.idle;
import static com.s8.launcher.BuiltInWidgetsTest.setMemory;
import static com.s8.launcher.BuiltInWidgetsTest.storeWidget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuiltInWidgetRulesTest {

    @Before
    public void runTasksAtOnce() {
        // Makes paused AsyncTasks run inline, so background work finishes inside the click or idle
        // that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Fixes the zone that Calendar uses below, so the millisecond times set there give the
        // same hour and minute on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private static View launchWith(int appWidgetId, int spanX) {
        // One row high and spanX cells wide, at the top-left cell of the first screen.
        storeWidget(appWidgetId, 0, 0, 0, spanX, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);
        // Assumes the stored widget is the first child of page 0.
        return ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0);
    }

    /** The toast tells the megabytes by which used memory fell since the widget last showed it. */
    @Test
    public void cleanTellsTheMegabytesFreed() {
        // 4 GB total with 1 GB free, so the widget first shows 3 GB used.
        setMemory(4 * GB, GB);
        View widget = launchWith(8080, 4);

        // Free memory rises by 512 MB, so used memory falls from 3 GB to 2.5 GB between showing
        // and cleaning.
        setMemory(4 * GB, GB + 512L * 1024 * 1024);
        widget.findViewById(R.id.part_fastclean).performClick();
        // Lets the widget's delayed work on the main looper run for up to 5 seconds before the
        // toast is read.
        idle(5000);
        assertEquals("512 MB released", ShadowToast.getTextOfLatestToast());
        assertEquals("Used 2.5GB", ((TextView) widget.findViewById(R.id.used_mem)).getText().toString());

        // Memory is unchanged since the last clean, so nothing was freed.
        widget.findViewById(R.id.part_fastclean).performClick();
        idle(5000);
        assertEquals("Nothing to release", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateIsEnglishButInChinese() {
        String english = ((TextView) launchWith(8093, 2).findViewById(R.id.digital_date)).getText().toString();
        // English gives a three-letter day, a comma, a two-digit day of the month and a
        // three-letter month.
        assertTrue(english, english.matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]{2}"));

        // Switches the locale for the next Launcher; the second widget is built from scratch under
        // it.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        String chinese = ((TextView) launchWith(8093, 2).findViewById(R.id.digital_date)).getText().toString();
        // The Chinese form has a different order, checked against the Chinese characters in the
        // pattern.
        assertTrue(chinese, chinese.matches("\\d{1,2}\u6708\\d{2}\u65e5 \u661f\u671f[\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u65e5]"));
    }

    /** Hours follow the system's 12 or 24 hour setting; in 12 hours midnight is 12. */
    @Test
    public void digitsFollowTheHourSetting() {
        Calendar time = Calendar.getInstance();
        // 00:05 UTC, where 12-hour time must show 12 for the hour, giving digits 1, 2, 0, 5 rather
        // than 0, 0, 0, 5.
        time.set(2030, Calendar.MARCH, 5, 0, 5, 0);
        SystemClock.setCurrentTimeMillis(time.getTimeInMillis());
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        View clock = launchWith(8093, 2);
        assertDigits(clock, R.drawable.number_1, R.drawable.number_2, R.drawable.number_0, R.drawable.number_5);

        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        // 13 hours 4 minutes later is 13:09, which only 24-hour time shows as 1, 3, 0, 9.
        SystemClock.setCurrentTimeMillis(time.getTimeInMillis() + (13 * 60 + 4) * 60000);
        // ACTION_TIME_CHANGED makes the clock read the new time and hour setting; idle then runs
        // the refresh.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(0);
        assertDigits(clock, R.drawable.number_1, R.drawable.number_3, R.drawable.number_0, R.drawable.number_9);
    }
}
