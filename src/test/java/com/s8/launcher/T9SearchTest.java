/*
 * Tests the keypad search over installed apps. One test installs three apps, opens the search from
 * the Launcher and types digits with the on-screen keys. It then waits for the matching list,
 * which is loaded off the main thread, opens the match and closes the search. The other test calls
 * the matching rule directly with titles and digit strings.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.GridView;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestWallpaper.class)
public class T9SearchTest {

    /** Waits for the search's loader, which runs off the main thread. */
    private static GridView results(Launcher launcher, int count) throws InterruptedException {
        // Looked up fresh each time because the grid lives only while the search is shown.
        GridView grid = (GridView) launcher.findViewById(R.id.tnine_gridview);
        // Polls at most 200 times, 10 ms apart, for about two seconds in all. Each pass idles the
        // main looper so that results posted from the loader's thread reach the adapter. The grid
        // is returned even if the count never matches, so the caller's asserts report the failure.
        for (int i = 0; i < 200 && grid.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    @Test
    public void keypadDigitsKeepTheMatchingAppsAndBackHidesTheSearch() throws Exception {
        ComponentName camera = TestApps.install("com.example.camera", "Camera");
        TestApps.install("com.example.calendar", "Calendar");
        TestApps.install("com.example.maps", "Maps");
        SettingData.setLoadingTermsShown(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();

        launcher.showT9Search();
        // Typing 2, 2, 6 matches Camera, since C is on 2, A on 2 and M on 6. Calendar fails at its
        // third letter, L, which is on 5, and Maps fails at once because M is on 6.
        launcher.findViewById(R.id.tnine_two).performClick();
        launcher.findViewById(R.id.tnine_two).performClick();
        launcher.findViewById(R.id.tnine_six).performClick();
        assertEquals("226", ((TextView) launcher.findViewById(R.id.tnine_input_text)).getText().toString());
        GridView grid = results(launcher, 1);
        assertEquals("Camera", ((AppInfo) grid.getAdapter().getItem(0)).title);
        TestApps.screenshot(launcher, "t9_search");

        // The position alone drives the click listener, so no row view is needed.
        grid.performItemClick(null, 0, 0);
        assertEquals(camera, shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.findViewById(R.id.tnine_back).performClick();
        // Back takes the search's views out of the hierarchy, which is why the grid can no longer
        // be found.
        assertNull(launcher.findViewById(R.id.tnine_gridview));
    }

    @Test
    public void digitsMatchFromTheStartOfAWord() {
        // "627" skips "Google" and spells M-A-P at the start of "Maps", so any word may begin a
        // match.
        assertTrue(TNineAppSearch$T9SearchLoader.matches("Google Maps", "627"));
        assertTrue(TNineAppSearch$T9SearchLoader.matches("Google Maps", "4"));
        // "27" would be the A and P inside "Maps", but no word starts with A, so there is no
        // match.
        assertFalse(TNineAppSearch$T9SearchLoader.matches("Maps", "27"));
        assertTrue(TNineAppSearch$T9SearchLoader.matches("FM 99", "99"));
        // One digit stands for each letter: P, q, r and s are all on 7 and w, x, y and z all on 9.
        // The space in the query lines up with the space in the title.
        assertTrue(TNineAppSearch$T9SearchLoader.matches("Pqrs Wxyz", "7777 9999"));
        // An empty query matches.
        assertTrue(TNineAppSearch$T9SearchLoader.matches("Maps", ""));
    }
}
