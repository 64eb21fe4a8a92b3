/*
 * Tests the sidebar as SidebarManager puts it on screen as windows. Setup fixes battery, storage
 * and memory readings and makes the panel's background tasks run on the calling thread. openPanel
 * builds the manager, taps its handle window and returns the panel window, the second window
 * added. The tests then count and read the panel's rows, click tools and cards to check the
 * intents they start, and run the boost card against fake memory readings. They also switch news
 * on in the settings screen and serve a JSON feed from a local HTTP server. Started activities are
 * read back one at a time from the shadow application.
 */
package com.s8.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.battery.battery.BatteryActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.ChooseAppsActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.StorageManageActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.torch.TorchActivity;
import com.s8.launcher.TestApps;
import com.s8.newsfeed.NewsFeedServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The sidebar panel as SidebarManager shows it over other apps: its handle opens it, its rows and
 * cards open what they name, the boost card cleans, news comes from a feed served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarPanelTest {
    /**
     * One gibibyte, 2^30 = 1073741824 bytes, used to state memory sizes.
     */
    private static final long GB = 1L << 30;
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // background work of the panel's tasks runs at once, its results when the looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A sticky broadcast with level 80 of scale 100 is what the battery screen later shows as
        // "80%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The counts are blocks, not bytes: 16 Mi blocks in total, none free and 5 Mi available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 0, 5 * 1024 * 1024);
        // With 4 GB in total and 1 GB available, the panel shows "Used: 3.0 GB" and "Free: 1.0
        // GB".
        setMemory(4 * GB, GB);
    }

    private void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views added to the window manager in order, so each window the
        // sidebar adds or removes shows up here.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by openPanel and kept for the rest of the test.
     */
    private SidebarManager manager;

    /** Taps the sidebar's handle, as a user opens it; returns the panel's window. */
    private View openPanel() {
        manager = new SidebarManager(app);
        // Building the manager adds only the handle window, index 0. Clicking it, then idling the
        // looper, adds the panel as index 1.
        windows().get(0).performClick();
        idle();
        return windows().get(1);
    }

    private static RecyclerView rows(View panel) {
        return (RecyclerView) panel.findViewById(R.id.sidebarRecyclerView);
    }

    /**
     * Sends a down and an up at the same spot, 50 ms apart, for views that are driven by touch
     * events rather than performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private Intent nextStarted() {
        // Takes the next started intent off the queue, so each call sees a later one, or null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theHandleOpensThePanelWithItsRowsAndATouchOutsideClosesIt() throws Exception {
        View panel = openPanel();

        // edit, tools, the (empty) ad, memory, battery, storage, settings
        assertEquals(7, rows(panel).getAdapter().getItemCount());
        RecyclerView tools = (RecyclerView) panel.findViewById(R.id.recycler_view);
        assertEquals(5, tools.getAdapter().getItemCount());
        assertEquals("Torch", ((TextView) tools.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        // From the setUp readings: 4 GB total minus 1 GB available leaves 3.0 GB used.
        assertEquals("Used: 3.0 GB", ((TextView) panel.findViewById(R.id.cleanupUsed)).getText().toString());
        assertEquals("Free: 1.0 GB", ((TextView) panel.findViewById(R.id.cleanupFree)).getText().toString());
        assertNotNull(panel.findViewById(R.id.dividerRoot));
        TestApps.screenshot(panel, "sidebar_panel");

        long now = SystemClock.uptimeMillis();
        // A touch outside the panel's window closes it, leaving only the handle.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertEquals(1, windows().size());
    }

    @Test
    public void switchingNewsOnInTheSidebarSettingsAddsTheNewsRowsToTheOpenPanel() {
        View panel = openPanel();
        // The settings screen is built while the panel stays open, so the panel must pick up the
        // change on its own.
        SiderBarConfigActivity settings = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        RecyclerView toggles = (RecyclerView) settings.findViewById(R.id.configRecyclerView);
        // The fourth toggle in the settings list is the one that switches news on.
        toggles.getChildAt(3).findViewById(R.id.toggleIcon).performClick();
        // Leaving the screen is what saves the toggle; the idle lets the open panel hear of it and
        // rebuild.
        settings.onBackPressed();
        idle();

        // the loading row, "more news" and settings follow the six fixed rows
        assertEquals(9, rows(panel).getAdapter().getItemCount());
    }

    @Test
    public void eachToolAndCardOpensWhatItNamesInATaskOfItsOwn() {
        // The torch opens its screen only when the device reports a camera flash.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        View panel = openPanel();
        RecyclerView tools = (RecyclerView) panel.findViewById(R.id.recycler_view);

        tools.getChildAt(0).performClick();
        Intent torch = nextStarted();
        assertEquals(new ComponentName(app, TorchActivity.class), torch.getComponent());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so every
        // tool must set it.
        assertTrue((torch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("the panel steps aside for the screen it opened", 1, windows().size());

        tools.getChildAt(1).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
        tools.getChildAt(2).performClick();
        // The calculator is reached through a main-launcher selector with the calculator category,
        // not a named component.
        assertTrue(nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        tools.getChildAt(3).performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, nextStarted().getAction());
        tools.getChildAt(4).performClick();
        assertEquals("com.sidebar.launcher.setting.EyeProtectionActivity", nextStarted().getAction());

        // The apps row is driven by a touch sequence rather than performClick.
        tap(panel.findViewById(R.id.rippleItemView));
        assertEquals(ChooseAppsActivity.class.getName(), nextStarted().getComponent().getClassName());
        panel.findViewById(R.id.itemContainer).performClick();
        assertEquals(BatteryActivity.class.getName(), nextStarted().getComponent().getClassName());
        panel.findViewById(R.id.container).performClick();
        assertEquals(StorageManageActivity.class.getName(), nextStarted().getComponent().getClassName());
        panel.findViewById(R.id.dividerRoot).performClick();
        assertEquals(SiderBarConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAFlashTheTorchToolOnlySaysSo() {
        View panel = openPanel();
        ((RecyclerView) panel.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Without the flash feature nothing is started, and only a toast is shown.
        assertEquals(null, nextStarted());
        assertEquals("This device has no flash", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoostCardStopsOtherAppsAndShowsTheMemoryFreed() {
        // An installed package with a running service gives the boost card something to stop.
        PackageInfo music = new PackageInfo();
        music.packageName = "com.example.music";
        music.applicationInfo = new ApplicationInfo();
        music.applicationInfo.packageName = music.packageName;
        shadowOf(app.getPackageManager()).installPackage(music);
        ActivityManager.RunningServiceInfo player = new ActivityManager.RunningServiceInfo();
        player.service = new ComponentName(music.packageName, "com.example.music.Player");
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(player));
        View panel = openPanel();
        // Raised after the panel has read 1 GB available, so the boost sees available memory grow
        // from 1 GB to 1.5 GB.
        setMemory(4 * GB, GB + 512L * 1024 * 1024);

        panel.findViewById(R.id.cleanupToolView).performClick();
        // Ten seconds of looper time let the boost's delayed steps run before the results are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        // The shadow records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.music", shadowOf(activityManager).getBackgroundPackage());
        // Freed memory is the gain in available memory, 1.5 GB minus 1 GB, which is 512 MB. Used
        // memory becomes 4 GB minus 1.5 GB, which is 2.5 GB.
        assertEquals("512 MB freed", ShadowToast.getTextOfLatestToast());
        assertEquals("Used: 2.5 GB", ((TextView) panel.findViewById(R.id.cleanupUsed)).getText().toString());
    }

    @Test
    public void newsFromAFeedOnThisMachineShowsAsRowsThatOpenTheirLinks() throws Exception {
        // Stamping each story with the current time keeps them recent enough to be shown.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        File feed = folder.newFile("feed.json");
        // Only the "us" list is expected to show, with three stories. The third has no subtitle or
        // url and is still counted. The "gb" story must not appear.
        Files.write(feed.toPath(), ("{\"us\": ["
                + "{\"title\": \"Rain tomorrow\", \"subtitle\": \"Weather desk\", \"publishTime\": \"" + now + "\", \"url\": \"http://news.example/rain\"},"
                + "{\"title\": \"Bridge reopens\", \"subtitle\": \"City\", \"publishTime\": \"" + now + "\", \"url\": \"http://news.example/bridge\"},"
                + "{\"title\": \"Market day\", \"publishTime\": \"" + now + "\"}],"
                + "\"gb\": [{\"title\": \"Not for us\"}]}").getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, which getPort then reports for the feed URL.
        NewsFeedServer server = new NewsFeedServer(0, feed);
        server.start();
        try {
            // Both preferences are written before the panel opens, since it reads them while
            // building its rows.
            app.getSharedPreferences("LoadNews", 0).edit().putBoolean("load_news", true).commit();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("sidebar_news_url", "http://127.0.0.1:" + server.getPort() + "/news").commit();
            View panel = openPanel();
            RecyclerView rows = rows(panel);
            // Laying the list out 4000 px tall binds every row, so
            // findViewHolderForAdapterPosition finds holders down to position 11, which it would
            // not for rows off screen.
            rows.measure(View.MeasureSpec.makeMeasureSpec(panel.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, panel.getWidth(), 4000);

            // seven fixed rows, three stories, the placeholder ad, more news, settings
            assertEquals(13, rows.getAdapter().getItemCount());
            // The first story comes right after the seven fixed rows, at position 7. The third
            // story is at 9, the ad at 10, "more news" at 11 and settings at 12.
            View story = rows.findViewHolderForAdapterPosition(7).itemView;
            assertEquals("Rain tomorrow", ((TextView) story.findViewById(R.id.themedTitle)).getText().toString());
            assertEquals("Bridge reopens", ((TextView) rows.findViewHolderForAdapterPosition(8).itemView
                    .findViewById(R.id.themedTitle)).getText().toString());
            TestApps.screenshot(rows, "sidebar_panel_news");

            story.findViewById(R.id.themedContainer).performClick();
            Intent open = nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://news.example/rain", open.getDataString());

            assertEquals("Ad", ((TextView) rows.findViewHolderForAdapterPosition(10).itemView
                    .findViewById(R.id.adTitle)).getText().toString());
            tap(rows.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.rippleView));
            Intent more = nextStarted();
            assertEquals("com.lib.launcher.MORE_NEWS_ACTION", more.getAction());
            // "More news" opens page 1, passed in an extra named after the app's package.
            assertEquals(1, more.getIntExtra(app.getPackageName() + ".page", 0));
        } finally {
            // Closed in finally so the port is released even when an assertion fails.
            server.close();
        }
    }

    @Test
    public void thePlaceholderAdFillsTheBannerRowAndATapOnItIsLogged() {
        View panel = openPanel();
        // Position 2 is the ad row, which holds a placeholder ad when no other ad is shown.
        View adRow = rows(panel).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, adRow.getVisibility());
        assertTrue(adRow.getHeight() > 0);
        assertEquals("Ad", ((TextView) adRow.findViewById(R.id.adTitle)).getText().toString());

        // saving the picked tools rebuilds the rows; the ad stays
        app.sendBroadcast(new Intent("action_update_tools_view"));
        idle();
        adRow = rows(panel).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ad", ((TextView) adRow.findViewById(R.id.adTitle)).getText().toString());
        adRow.performClick();
        // A tap on the ad writes exactly one line under this log tag.
        assertEquals(1, ShadowLog.getLogsForTag("LogMe_Pos").size());
    }

    @Test
    public void theBatteryScreenShowsTheChargeLevel() throws Exception {
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().visible().get();
        // The charge comes from the sticky battery broadcast sent in setUp.
        assertEquals("80%", ((TextView) activity.findViewById(R.id.batteryLevel)).getText().toString());
        TestApps.screenshot(activity.getWindow().getDecorView(), "battery_activity");
    }
}
