/*
 * Builds the sidebar panel by inflating a layout that holds a RecyclerView, styling its background
 * from the saved background style, and filling a SidebarAdapter with two lists: tool buttons and
 * news items. The tool list starts with the built-in tools. It then appends launcher apps whose
 * labels are saved under "saved_tool_0" to "saved_tool_4", and drops saved names that no longer
 * match any app. News comes from the cached file unless that file is empty or due for a refresh;
 * otherwise a NewsLoadTask fetches it. Construction registers a broadcast receiver on the given
 * context, so unregisterNewsReceiver must later be called with that same context. pauseHolders and
 * resumeHolders forward pause and resume to the holders bound at adapter positions 3 to 5.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.NewsAdapter;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.SidebarAdapter;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.ToolsAdapter;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.CleanupToolHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.NavBarUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.NewsParser;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.PanelBackgroundUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SidebarContainerView extends LinearLayout {

    public static final String TAG = SidebarContainerView.class.getSimpleName();
    private View statusBarView;
    public RecyclerView recyclerView;
    SidebarAdapter adapter;
    ToolsAdapter toolAdapter;
    NewsAdapter newsAdapter;
    /**
     * Raw lists shared with the adapters built in initView; newsList is replaced by the parsed
     * result when cached news is used.
     */
    List newsList = new ArrayList<>();
    List toolList = new ArrayList<>();
    /**
     * Static, so one value serves every instance; it is used only when the "load_news" preference
     * has never been written.
     */
    public static boolean defaultLoadNews;

    private View rootView;
    private BroadcastReceiver newsReceiver;
    Bundle countryBundle;
    SharedPreferences newsPrefs;
    boolean loadNews = true;
    private View spacerView;
    /**
     * Field initializers run after the LinearLayout constructor, so getResources() already works
     * here. Entry i is the icon for labelIds[i], and initView reads index i for every label, so
     * each icon array must be at least as long as labelIds. dayIcons[0] also sets the target size
     * for app icons added as tools.
     */
    Drawable[] dayIcons = {
            getResources().getDrawable(R.drawable.tool_torch),
            getResources().getDrawable(R.drawable.tool_camera),
            getResources().getDrawable(R.drawable.tool_calculator),
            getResources().getDrawable(R.drawable.tool_ring),
            getResources().getDrawable(R.drawable.tool_eye)};

    Drawable[] nightIcons = {
            getResources().getDrawable(R.drawable.tool_torch),
            getResources().getDrawable(R.drawable.tool_camera),
            getResources().getDrawable(R.drawable.tool_calculator),
            getResources().getDrawable(R.drawable.tool_ring),
            getResources().getDrawable(R.drawable.tool_eye)};
    int[] labelIds = {R.string.toolLabelFirst, R.string.toolLabelSecond, R.string.toolLabelThird,
            R.string.toolLabelFourth, R.string.toolLabelFifth};
    /**
     * Replaced in initView by dayIcons or nightIcons, depending on the background style.
     */
    Drawable[] currentIcons = new Drawable[5];

    public SidebarContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Commits the night flag synchronously before building the view, so anything that reads
     * "sidebar_night_key" afterwards sees the new value.
     */
    public SidebarContainerView(Context context, boolean nightMode) {
        super(context);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sidebar_night_key", nightMode).commit();
        initView(context);
    }

    /**
     * Slots are read in order 0 to 4, and unset or empty slots are skipped. For example, if only
     * slots 0 and 3 hold names, the list has two entries in that order. Duplicate names are kept.
     */
    public static ArrayList getSavedTools(Context context) {
        ArrayList arrayList = new ArrayList();

        SharedPreferences prefs = context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            String name = prefs.getString("saved_tool_" + String.valueOf(i), null);
            if (!TextUtils.isEmpty(name)) {
                arrayList.add(name);
            }
        }

        return arrayList;
    }

    /**
     * Removes every slot whose value equals toolName, each with its own commit. Because
     * TextUtils.equals treats two nulls as equal, a null toolName matches the unset slots, and
     * removing those keys changes nothing.
     */
    public static void removeSavedTool(Context context, String toolName) {
        SharedPreferences prefs = context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            String name = prefs.getString("saved_tool_" + String.valueOf(i), null);
            if (TextUtils.equals(name, toolName)) {
                prefs.edit().remove("saved_tool_" + String.valueOf(i)).commit();
            }
        }
    }

    /**
     * Returns a view for the first launcher activity whose label equals label, or null when none
     * matches; initView uses null to prune the saved name.
     */
    final BubbleTextView createToolView(Context context, String label) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");

        BubbleTextView view = null;
        Iterator iter = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).iterator();
        while (iter.hasNext()) {
            ResolveInfo info = (ResolveInfo) iter.next();
            if (TextUtils.equals(label, info.loadLabel(packageManager))) {
                view = new BubbleTextView(context, info.activityInfo.packageName,
                        info.activityInfo.name);
                view.setText(info.loadLabel(packageManager));

                Drawable iconDrawable = info.loadIcon(packageManager);
                // The app icon is scaled to the first built-in tool icon so added apps line up
                // with the built-in tools.
                int w = dayIcons[0].getIntrinsicWidth();
                int h = dayIcons[0].getIntrinsicHeight();
                int iconWidth = iconDrawable.getIntrinsicWidth();
                int iconHeight = iconDrawable.getIntrinsicHeight();


                Bitmap iconBitmap;
                // Drawables that are not bitmaps are drawn into a bitmap at their intrinsic size.
                // ARGB_8888 is used unless the drawable is opaque, so transparent edges survive.
                if (iconDrawable instanceof BitmapDrawable) {
                    iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                } else {
                    int width = iconDrawable.getIntrinsicWidth();
                    int height = iconDrawable.getIntrinsicHeight();
                    iconBitmap = Bitmap.createBitmap(width, height,
                            iconDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(iconBitmap);
                    iconDrawable.setBounds(0, 0, width, height);
                    iconDrawable.draw(canvas);
                }

                // Scale the app icon to the size of the built-in tool icons
                Matrix matrix = new Matrix();
                // Scale factors are computed per axis. A 192x192 app icon with a 96x96 tool icon
                // gives factors of 0.5 and 0.5, which produces a 96x96 bitmap.
                matrix.postScale(w / (float) iconWidth, h / (float) iconHeight);

                Bitmap resizeBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, iconWidth, iconHeight, matrix, true);
                view.setCompoundDrawables(null,
                        new BitmapDrawable(null, resizeBitmap),
                        null, null);
                // Stops at the first match, so when two apps share a label, the one listed first
                // wins.
                break;
            }
        }

        return view;
    }

    private void initView(Context context) {
        // Inflated without a parent and never added to this LinearLayout; callers attach the view
        // returned by getView().
        rootView = LayoutInflater.from(context).inflate(R.layout.sidebar_container, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sidebarRecyclerView);

        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Styles 1 and 3 use the panel background, starting fully transparent. Style 4 keeps
        // the layout's own background. Every other value shows the status bar strip on white.
        if (backgroundStyle == 1 || backgroundStyle == 3) {
            PanelBackgroundUtils.applyBackground(context.getApplicationContext(), rootView);
            Drawable drawable = rootView.getBackground();
            if (drawable != null) {
                drawable.setAlpha(0);
            }
        } else if (backgroundStyle != 4) {
            statusBarView = rootView.findViewById(R.id.statusBarBackground);
            statusBarView.setVisibility(VISIBLE);
            rootView.setBackgroundColor(Color.WHITE);
        }

        // The spacer is sized to the navigation bar when one exists, but styles 1, 3 and 4 hide it
        // below, so it only shows for the other styles.
        spacerView = rootView.findViewById(R.id.navigationBarSpacer);
        if (NavBarUtils.hasNavigationBar(rootView.getContext())) {
            ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
            layoutParams.height = NavBarUtils.getNavigationBarHeight(rootView.getContext());
            spacerView.setLayoutParams(layoutParams);
        }
        if (backgroundStyle == 1 || backgroundStyle == 3 || backgroundStyle == 4) {
            spacerView.setVisibility(View.GONE);
        }

        newsPrefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
        loadNews = newsPrefs.getBoolean("load_news", defaultLoadNews);

        // These four actions reach SidebarUpdateReceiver, which is built with this instance;
        // SiderBarConfigActivity sends "action_update_loading_news" when it is left.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_tools_view");
        filter.addAction("action_update_loading_news");
        filter.addAction(getContext().getPackageName() + "_action_wallpaper_change");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");

        if (backgroundStyle == 4) {
            currentIcons = nightIcons;
        } else {
            currentIcons = dayIcons;
        }

        newsReceiver = new SidebarUpdateReceiver(this);

        context.registerReceiver(newsReceiver, filter);

        // The built-in tools always come first in the list, one for each label, with the icon that
        // has the same index.
        for (int i = 0; i < labelIds.length; i++) {
            BubbleTextView tv = new BubbleTextView(context);
            tv.setText(labelIds[i]);
            tv.setCompoundDrawables(null, currentIcons[i], null, null);
            tv.context = context;
            toolList.add(tv);
        }

        // Saved apps go after the built-in tools. A name that no longer resolves is deleted from
        // the preferences, so it is not searched for on the next build.
        ArrayList savedTools = getSavedTools(context);
        if (savedTools.size() > 0) {
            Iterator iter = savedTools.iterator();

            while (iter.hasNext()) {
                String toolName = (String) iter.next();
                BubbleTextView view = createToolView(context, toolName);
                if (view != null) {
                    toolList.add(view);
                } else {
                    removeSavedTool(context, toolName);
                }
            }
        }

        countryBundle = new Bundle();
        // The locale's country code is lowercased, so "US" becomes "us". A locale without a
        // country gives an empty string, which skips news loading below.
        String country = getResources().getConfiguration().locale.getCountry();
        countryBundle.putString("country", country.toLowerCase());
        toolAdapter = new ToolsAdapter(context, toolList);
        newsAdapter = new NewsAdapter(context, newsList, countryBundle.getString("country"));
        adapter = new SidebarAdapter(context, toolAdapter, newsAdapter, newsList, toolList, countryBundle.getString("country"), loadNews);
        // The adapter stays in its loading state until parsed news is handed over at 253 or by the
        // load task.
        adapter.setLoading(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setContainerView(rootView);

        // Load news from local file, or fetch it when there is none or it needs a refresh
        if (countryBundle == null || !TextUtils.isEmpty(countryBundle.getString("country"))) {
            try {
                String newsText = DensityUtils.readFile("News.txt");
                // The cached file is used only when it has text and DensityUtils.needsRefresh
                // reports no refresh is due; otherwise the feed is fetched.
                if (!TextUtils.isEmpty(newsText) && !DensityUtils.needsRefresh(context)) {
                    newsList.clear();
                    newsList = NewsParser.parse(newsText, countryBundle.getString("country"));
                    adapter.setLoading(false);
                    adapter.setNewsItems(newsList);
                    adapter.notifyDataSetChanged();
                } else {
                    NewsLoadTask loadTask = new NewsLoadTask(this);
                    // The feed's address is a setting; without one the request fails and no news
                    // is kept.
                    loadTask.execute(PreferenceManager.getDefaultSharedPreferences(context).getString("sidebar_news_url", " "));
                }
            } catch (Exception e) {
                // If reading or parsing throws before setLoading(false), the exception is only
                // printed and the adapter stays in its loading state.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the inflated layout, not this view, so this is what callers must add to their
     * hierarchy.
     */
    public final View getView() {
        return rootView;
    }

    /**
     * Positions 3, 4 and 5 are fixed. A holder that is not bound at the moment returns null, and
     * the type checks skip any holder of another kind. The charging refresh runs only after an
     * adapter exists.
     */
    public final void pauseHolders() {
        if (adapter != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(3);
            if (holder != null && holder instanceof CleanupToolHolder) {
                ((CleanupToolHolder) holder).getCleanupView().pause();
            }

            holder = recyclerView.findViewHolderForAdapterPosition(4);
            if (holder != null && holder instanceof SidebarItemHolder) {
                ((SidebarItemHolder) holder).getBatteryManageView().pause();
            }

            holder = recyclerView.findViewHolderForAdapterPosition(5);
            if (holder != null && holder instanceof SidebarViewHolder) {
                ((SidebarViewHolder) holder).getStorageView().pause();
            }

            com.charging.util.ChargingHelper.refresh(SidebarContainerView.this.getContext());
        }
    }

    /**
     * Context.unregisterReceiver throws if the receiver is not registered with that context. The
     * field is not cleared, so call this once, with the context given at construction.
     */
    public final void unregisterNewsReceiver(Context context) {
        if (newsReceiver != null) {
            context.unregisterReceiver(newsReceiver);
        }
    }

    /**
     * Resumes the same three holders that pauseHolders pauses; unlike pauseHolders, it does not
     * refresh the charging helper.
     */
    public final void resumeHolders() {
        if (adapter != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(3);
            if (holder != null && holder instanceof CleanupToolHolder) {
                ((CleanupToolHolder) holder).getCleanupView().resume();
            }

            holder = recyclerView.findViewHolderForAdapterPosition(4);
            if (holder != null && holder instanceof SidebarItemHolder) {
                ((SidebarItemHolder) holder).getBatteryManageView().resume();
            }

            holder = recyclerView.findViewHolderForAdapterPosition(5);
            if (holder != null && holder instanceof SidebarViewHolder) {
                ((SidebarViewHolder) holder).getStorageView().resume();
            }
        }
    }

    /**
     * Reapplies the panel background only for styles 1, 3 and 4. Style 2 keeps the white
     * background set in initView.
     */
    public final void refreshBackground(Context context) {
        // The style is read from preferences on each call, so a style chosen after construction is
        // honoured here.
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (backgroundStyle == 1 || backgroundStyle == 3 || backgroundStyle == 4) {
            PanelBackgroundUtils.applyBackground(context.getApplicationContext(), rootView);
        }
    }
}
