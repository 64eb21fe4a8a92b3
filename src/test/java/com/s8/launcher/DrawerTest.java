/*
 * Robolectric tests for the launcher's app drawer. Each test installs fake apps through TestApps,
 * builds a `Launcher`, opens the drawer with its all-apps button and then advances the paused main
 * looper so animations and posted work finish. The helpers `icon` and `titles` read only the
 * drawer's current page, treating every child as a `TextView`. The tests cover opening and
 * launching apps, the search and voice buttons, going back, reacting to package and folder
 * broadcasts, the blur background, the layout styles, the letter ruler, the suggested ad, and sort
 * orders.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics makes bitmaps hold real pixels for the colour checks. The fixed 360x640dp xhdpi
 * screen keeps page sizes stable, which the ruler test relies on when 26 apps need more than one
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTest {

    /**
     * Runs before every test and records the loading terms as shown, so each `Launcher` starts as
     * on a later start rather than the first one.
     */
    @Before
    public void notTheFirstStart() {
        SettingData.setLoadingTermsShown(RuntimeEnvironment.getApplication());
    }

    static void idle(int ms) {
        // `idleFor` moves the main looper's clock forward by `ms` and runs every task that falls
        // due within that time. Without it, posted work and timed animations never run under the
        // paused looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Launcher openDrawer() {
        // `setup()` drives the activity through create, start and resume. `visible()` attaches its
        // window so views get laid out and clicks reach them.
        return openDrawer(Robolectric.buildActivity(Launcher.class).setup().visible());
    }

    static Launcher openDrawer(ActivityController<Launcher> controller) {
        Launcher launcher = controller.get();
        // Clicks the all-apps button, then waits a full second so the drawer's open animation has
        // finished before the caller inspects it.
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle(1000);
        return launcher;
    }

    /** The icons the drawer shows on its current page, by title. */
    static TextView icon(Launcher launcher, String title) {
        // Only the page at `getCurrentPage()` is searched, so an icon on another page is reported
        // as missing.
        ViewGroup page = (ViewGroup) launcher.mAppsCustomizeContent.getPageAt(launcher.mAppsCustomizeContent.getCurrentPage());
        for (int i = 0; i < page.getChildCount(); i++) {
            // Every child is cast to `TextView`; any other kind of child would fail with a
            // `ClassCastException`.
            TextView icon = (TextView) page.getChildAt(i);
            if (title.equals(icon.getText().toString())) {
                return icon;
            }
        }
        // Ends the search by failing the test with the missing title, rather than returning null.
        throw new AssertionError("no icon " + title);
    }

    /** The titles of the drawer's items on its current page, in order. */
    static List<String> titles(Launcher launcher) {
        ViewGroup page = (ViewGroup) launcher.mAppsCustomizeContent.getPageAt(launcher.mAppsCustomizeContent.getCurrentPage());
        // Titles are collected in child order, which the sort and folder checks read back.
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            titles.add(((TextView) page.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void drawerOpensFromTheDockAndStartsAnApp() throws Exception {
        // The returned component is kept so the launch below can be matched against it.
        ComponentName maps = TestApps.install("com.example.maps", "Maps");
        TestApps.install("com.example.clock", "Clock");
        Launcher launcher = openDrawer();

        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getBannerContainerView().getVisibility());
        TestApps.screenshot(launcher, "drawer");
        icon(launcher, "Maps").performClick();
        // `getNextStartedActivity` removes and returns the oldest recorded start. The app launch
        // therefore has to be read here, before the search click records the next intent.
        assertEquals(maps, shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.findViewById(R.id.apps_drawer_search_container).performClick();
        idle(500);
        // The search container is expected to fire the platform's global-search action, and the
        // voice container below the web-search recognizer action.
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.findViewById(R.id.apps_drawer_voice_container).performClick();
        idle(500);
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

        // Back closes the drawer; after the one-second close, the tab host is `GONE` and the
        // workspace is shown again.
        launcher.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
    }

    @Test
    public void theToolbarsAllAppsTileOpensTheDrawer() {
        // The activity is not made visible, and the extra arrives through `newIntent` on the
        // running activity. No idle follows, so the drawer must count as visible as soon as the
        // intent is handled.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        controller.newIntent(new Intent().putExtra("EXTRA_IS_START_ALL_APPS", true));
        assertTrue(controller.get().isAllAppsVisible());
    }

    @Test
    public void theDrawerFollowsInstalledAppsAndNewFolders() {
        // The drawer is opened before the install, so Maps can only appear through the
        // package-added broadcast that follows.
        Launcher launcher = openDrawer();
        ComponentName maps = TestApps.install("com.example.maps", "Maps");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        idle(500);
        assertTrue(titles(launcher).contains("Maps"));

        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        chosen.add(maps);
        // Sends the folder event with Maps as the only chosen app. The page is then expected to
        // show a "Folder" item and no longer list Maps on its own.
        launcher.sendBroadcast(new Intent("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").putParcelableArrayListExtra("intent_key_apps", chosen));
        idle(500);
        assertTrue(titles(launcher).contains("Folder"));
        assertFalse(titles(launcher).contains("Maps"));
    }

    @Test
    @Config(shadows = TestWallpaper.class)
    public void theBlurStyleShowsTheBlurredWallpaper() {
        // The style is committed synchronously before the `Launcher` is built, so the setting is
        // in place when the drawer is set up.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_drawer_bg_color_style", "Blur wallpaper").commit();
        Launcher launcher = openDrawer();
        Bitmap blurred = ((BitmapDrawable) launcher.findViewById(R.id.apps_customize_bg).getBackground()).getBitmap();
        // With the `TestWallpaper` shadow in place, the drawer's background bitmap must hold
        // rgb(40, 60, 90) at its centre.
        assertEquals(Color.rgb(40, 60, 90), blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
    }

    @Test
    public void eachDrawerStyleListsTheApps() throws Exception {
        TestApps.install("com.example.maps", "Maps");
        String[] styles = {"vertical", "N_vertical", "list", "vertical_category"};
        // This array runs parallel to `styles`: style `i` must produce page class `i`, for example
        // "list" produces `AppsCustomizeCellLayoutList`.
        Class<?>[] pages = {AppsCustomizeCellLayoutVertical.class, AppsCustomizeCellLayoutNVertical.class, AppsCustomizeCellLayoutList.class,
                AppsCustomizeCellLayoutVerticalCategory.class};
        for (int i = 0; i < styles.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("pref_drawer_slide_orientation", styles[i]).commit();
            // A new `Launcher` is built for each style so the stored preference is read again.
            Launcher launcher = openDrawer();
            assertEquals(pages[i], launcher.mAppsCustomizeContent.getPageAt(0).getClass());
            assertTrue(titles(launcher).contains("Maps"));
            TestApps.screenshot(launcher, "drawer_" + styles[i]);
        }
    }

    @Test
    public void theRulerJumpsToTheFirstAppOfALetter() {
        for (char c = 'A'; c <= 'Z'; c++) {
            // Installs "App", "Bpp" … "Zpp", one for each capital letter, so the titles sort A to
            // Z.
            TestApps.install("com.example." + c, c + "pp");
        }
        Launcher launcher = openDrawer();
        // On this screen, "Zpp" must not fit on the first page; the ruler jump is what brings it
        // into view.
        assertFalse(titles(launcher).contains("Zpp"));
        View ruler = launcher.mAppsCustomizeTabHost.mRulerView;
        assertEquals(View.VISIBLE, ruler.getVisibility());
        // A press at x = 5 on the ruler's last pixel row above its bottom padding, for example y =
        // 489 for a 500 px height with 10 px padding. The drawer is expected to move to page 1,
        // where "Zpp" is.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, ruler.getHeight() - ruler.getPaddingBottom() - 1, 0));
        assertEquals(1, launcher.mAppsCustomizeContent.getCurrentPage());
        assertTrue(titles(launcher).contains("Zpp"));
    }

    @Test
    public void aSuggestedAppShowsThePlaceholderAdWhoseTapIsLogged() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_drawer_enable_app_suggestions", true).commit();
        Launcher launcher = openDrawer();
        TextView ad = icon(launcher, "Ad");
        // Waits at most 500 rounds of 10 ms, about five seconds. `Thread.sleep` gives background
        // loading real time to run, and `idle` runs whatever it posts back, until the ad's
        // `iconBitmap` is set.
        for (int i = 0; i < 500 && ((AppInfo) ad.getTag()).iconBitmap == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Index 1 of `getCompoundDrawables` is the top drawable, where the loaded icon is
        // expected.
        assertTrue(ad.getCompoundDrawables()[1] instanceof FastBitmapDrawable);
        TestApps.screenshot(launcher, "drawer_suggested_ad");
        ad.performClick();
        // Tapping the ad must log this exact message under the "EventTracker" tag as the most
        // recent entry.
        assertEquals("click_ad_in_drawer_suggest: Ad", lastLog("EventTracker"));
    }

    static String lastLog(String tag) {
        // `ShadowLog` keeps every `Log` call grouped by tag. With no entry for the tag, `get(-1)`
        // throws `IndexOutOfBoundsException`.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void sortOrdersFollowTheSetting() {
        Context context = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.a", "Alpha");
        TestApps.install("com.example.b", "Beta");
        ComponentName gamma = TestApps.install("com.example.g", "Gamma");
        // The install times are Alpha 300, Beta 100 and Gamma 200, which makes every date order
        // distinct.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.a").firstInstallTime = 300;
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.b").firstInstallTime = 100;
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.g").firstInstallTime = 200;
        // Building a `Launcher` creates the `LauncherAppState` and model that `sorted` reads.
        Robolectric.buildActivity(Launcher.class).setup();

        // Sort 0 expects title order. Sort 1 expects the newest install first (300, 200, 100), and
        // sort 2 the oldest first (100, 200, 300).
        assertEquals("[Alpha, Beta, Gamma]", sorted(context, 0));
        assertEquals("[Alpha, Gamma, Beta]", sorted(context, 1));
        assertEquals("[Beta, Gamma, Alpha]", sorted(context, 2));
        DrawerSortByFavoriteManager.getInstance(context).addLaunch(gamma);
        DrawerSortByFavoriteManager.getInstance(context).addLaunch(gamma);
        DrawerSortByFavoriteManager.getInstance(context).addLaunch(new ComponentName("com.example.b", "com.example.b.Main"));
        // Launch counts are Gamma 2, Beta 1 and Alpha 0, so the order expected by launch count is
        // Gamma, Beta, Alpha.
        assertEquals("[Gamma, Beta, Alpha]", sorted(context, 4));
        SettingData.setDrawerEditOrder(context, "com.example.g/com.example.g.Main;com.example.a/com.example.a.Main;");
        // The stored edit order lists Gamma, then Alpha. Beta is not listed and is expected after
        // the listed ones.
        assertEquals("[Gamma, Alpha, Beta]", sorted(context, 5));
    }

    /** The titles of the test's apps in the given sort order. */
    private static String sorted(Context context, int sort) {
        // Loads every app the package manager reports, not just the test's own, which is why the
        // loop below filters by package prefix.
        ArrayList<AppInfo> apps = LauncherAppState.getInstance().getModel().loadAllApps(context);
        // Nothing is returned; the list is read afterwards, so `sortApps` must reorder it in
        // place.
        AppsCustomizePagedView.sortApps(context, apps, sort);
        ArrayList<String> titles = new ArrayList<String>();
        for (AppInfo app : apps) {
            if (app.componentName.getPackageName().startsWith("com.example.")) {
                titles.add(app.title.toString());
            }
        }
        // `ArrayList.toString` gives the "[Alpha, Beta, Gamma]" form the assertions compare
        // against.
        return titles.toString();
    }
}
