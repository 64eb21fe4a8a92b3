/*
 * Unit tests of the sidebar's list adapter and container view under Robolectric. adapter() sets
 * the "load_news" flag and builds a SidebarAdapter over the given stories and country code.
 * types() lists the view type at each position, so row layouts compare as lists of the constants
 * below. bindStory creates and binds one holder to read a story's title or time text. The
 * tools-row tests fill the "SharedPreTools" slots and build a SidebarContainerView, then
 * unregister its news receiver before returning.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.SidebarAdapter;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ListSectionHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ThemedItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The rules the sidebar panel's rows rest on: where each row stands with and without news and
 * ads, how long ago a story reads, and at most five picked apps in the tools row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarRulesTest {
    /**
     * View-type numbers as getItemViewType returns them. The list comparisons only mean something
     * while these match the adapter's own values.
     */
    private static final int EDIT = 0, TOOLS = 1, CLEANUP = 2, BATTERY = 3, STORAGE = 4, LOADING = 5, NEWS = 6,
            MORE = 7, SETTINGS = 8, BANNER = 9, NATIVE_AD = 10;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Story i gets the title "Story i", so a bound row shows which story it holds. The publish
     * time is passed through unparsed.
     */
    private static List<NewsItem> news(String... publishTimes) {
        List<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 0; i < publishTimes.length; i++) {
            items.add(new NewsItem("Story " + i, "Desk", publishTimes[i], "", "http://news.example/" + i));
        }
        return items;
    }

    private SidebarAdapter adapter(boolean newsOn, String country, List<NewsItem> items) {
        // The flag is committed synchronously before the adapter is built, so the new adapter sees
        // it.
        app.getSharedPreferences("LoadNews", Context.MODE_PRIVATE).edit().putBoolean("load_news", newsOn).commit();
        return new SidebarAdapter(app, null, null, items, new ArrayList(), country, false);
    }

    private static List<Integer> types(SidebarAdapter adapter) {
        List<Integer> types = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    private static List<Integer> list(Integer... types) {
        List<Integer> list = new ArrayList<Integer>();
        for (Integer type : types) {
            list.add(type);
        }
        return list;
    }

    private RecyclerView parent() {
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        return parent;
    }

    /**
     * The holder type comes from the position's view type, so the cast holds only for a story row.
     */
    private ThemedItemHolder bindStory(SidebarAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (ThemedItemHolder) holder;
    }

    /**
     * The current local time minus the given hours, formatted yyyy-MM-dd HH:mm:ss in the default
     * time zone.
     */
    private static String hoursAgo(int hours) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, -hours);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time.getTime());
    }

    @Test
    public void rowsStandInPlaceWithAndWithoutNewsAndAds() {
        // Without news there is no loading, story or more row. With two stories, a loading row,
        // the two stories and a more row sit between storage and settings. Times "a" and "b" are
        // never parsed here, since only types are read.
        assertEquals(list(EDIT, TOOLS, BANNER, CLEANUP, BATTERY, STORAGE, SETTINGS), types(adapter(false, "gb", news())));
        assertEquals(list(EDIT, TOOLS, BANNER, CLEANUP, BATTERY, STORAGE, LOADING, NEWS, NEWS, MORE, SETTINGS),
                types(adapter(true, "gb", news("a", "b"))));

        String now = hoursAgo(0);
        SidebarAdapter withAd = adapter(true, "gb", news(now, now, now, now, now));
        // With hasExtraRow set and five stories, the native ad takes position 10, right after the
        // third story, so every later row shifts down by one.
        withAd.hasExtraRow = true;
        assertEquals(list(EDIT, TOOLS, BANNER, CLEANUP, BATTERY, STORAGE, LOADING, NEWS, NEWS, NEWS, NATIVE_AD, NEWS, NEWS, MORE, SETTINGS),
                types(withAd));
        // the story after the ad is the fourth one
        assertEquals("Story 3", bindStory(withAd, 11).titleView.getText().toString());

        // the ad follows the third story, so with two there is no row for it
        SidebarAdapter fewStories = adapter(true, "gb", news(now, now));
        fewStories.hasExtraRow = true;
        assertEquals(list(EDIT, TOOLS, BANNER, CLEANUP, BATTERY, STORAGE, LOADING, NEWS, NEWS, MORE, SETTINGS), types(fewStories));
        // With no ad row, position 8 is the second story.
        assertEquals("Story 1", bindStory(fewStories, 8).titleView.getText().toString());
    }

    /**
     * Position 7 is the first story when news is on: edit, tools, banner, cleanup, battery,
     * storage and loading fill positions 0 to 6.
     */
    private String timeAgo(String country, String publishTime) {
        return bindStory(adapter(true, country, news(publishTime)), 7).descView.getText().toString();
    }

    @Test
    public void aStoryReadsHowManyHoursAgoItWasPublishedInItsCountry() {
        // Under an hour reads "Just now", 3 and 4 hours read as a count, and 7 hours reads
        // "Several hours ago".
        assertEquals("Just now", timeAgo("gb", hoursAgo(0)));
        assertEquals("3 hours ago", timeAgo("gb", hoursAgo(3)));
        assertEquals("4 hours ago", timeAgo("gb", hoursAgo(4)));
        assertEquals("Several hours ago", timeAgo("gb", hoursAgo(7)));
        // India's feed is five hours ahead
        assertEquals("3 hours ago", timeAgo("in", hoursAgo(8)));

        // same day of the month and hour, a month earlier
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals("Several hours ago", timeAgo("gb",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(lastMonth.getTime())));
    }

    @Test
    public void theToolsRowTakesAtMostFivePickedAppsOnASecondLine() {
        // Six apps fill slots 0-5, then slot 2 is overwritten with a label no installed app has.
        android.content.SharedPreferences.Editor slots = app.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 6; i++) {
            Screens.installApp("App " + i, "com.example.app" + i, 0, 0);
            slots.putString("saved_tool_" + i, "App " + i);
        }
        slots.putString("saved_tool_2", "Removed app").commit();

        SidebarContainerView sidebar = new SidebarContainerView(app, false);

        // five built-in tools, then the apps of slots 0-4 that still exist
        assertEquals(9, sidebar.toolAdapter.getItemCount());
        // Building the container also clears the slot whose app no longer exists.
        assertEquals(null, app.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).getString("saved_tool_2", null));
        ListSectionHolder tools = (ListSectionHolder) sidebar.adapter.createViewHolder(parent(), TOOLS);
        // Each tool row is 74 dp plus 4 dp, and the list is two rows high. At xhdpi (density 2)
        // that is 2 × round(78 × 2) = 312 px, within 2 px.
        float rowDp = 74 + 4;
        assertEquals(2 * Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowDp, app.getResources().getDisplayMetrics())),
                tools.recyclerView.getLayoutParams().height, 2);
        // The container registered a news receiver when built, and this removes it before the test
        // ends.
        sidebar.unregisterNewsReceiver(app);
    }

    @Test
    public void theAdIconShowsWhereItsBadgeCannotBeDrawn() throws Exception {
        // no container view is set, so the banner row has no badge to draw on the icon
        SidebarAdapter adapter = adapter(false, "gb", news());
        adapter.bannerAd = new com.facebook.ads.NativeAd(app, "banner");
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent(), BANNER);
        adapter.bindViewHolder(holder, 2);
        android.widget.ImageView icon = (android.widget.ImageView) holder.itemView.findViewById(R.id.adIcon);
        // The icon is not set during binding. The loop sleeps in real time and advances the main
        // looper 50 ms, for up to 200 rounds, until a BitmapDrawable appears; the assertion after
        // it fails if none does.
        for (int i = 0; i < 200 && !(icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void aPickedAppWithAStyledLabelJoinsTheToolsRow() {
        Screens.installApp("Notes", "com.example.notes", 0, 0);
        app.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).edit().putString("saved_tool_0", "Notes").commit();
        // Resolves the installed activity, gives it a bold SpannableString label and registers it
        // for the launcher intent, so the container meets a label that is not a plain String.
        android.content.pm.ResolveInfo notes = app.getPackageManager().resolveActivity(
                new android.content.Intent().setClassName("com.example.notes", "com.example.notes.Main"), 0);
        android.text.SpannableString label = new android.text.SpannableString("Notes");
        label.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 5, 0);
        notes.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER), notes);

        SidebarContainerView sidebar = new SidebarContainerView(app, false);
        // Five built-in tools plus Notes makes 6, so the styled label still matched the saved slot
        // "Notes".
        assertEquals(6, sidebar.toolAdapter.getItemCount());
        sidebar.unregisterNewsReceiver(app);
    }
}
