/*
 * Builds the launcher sidebar as one RecyclerView list: a fixed header of edit row, app grid,
 * banner ad slot and three tool rows (cleanup, battery, storage), followed by either a news
 * section or a single settings row. getItemViewType maps each position to a type id,
 * onCreateViewHolder inflates one holder class per id, and onBindViewHolder fills the holder from
 * shared state: the news list, the loading flag, the ad objects and per-row preferences. The
 * setters and public flags change that state without notifying the list, so a refresh has to be
 * requested separately. Taps go to small listener classes that keep this adapter to reach its
 * context.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.NewsItem;
import com.tormedex.theme.slauncher.galaxy.s9.side.SidebarContainerView;
import com.tormedex.theme.slauncher.galaxy.s9.side.SidebarItemHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.SidebarViewHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.AdViewHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.CleanupToolHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.DividerHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ImageTextHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ListSectionHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.NativeAdViewHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.RippleHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.RippleItemHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ThemedItemHolder;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;

import java.util.Calendar;
import java.util.List;

public final class SidebarAdapter extends RecyclerView.Adapter {

    /**
     * View type ids. 0 and 1 are used as literals for the edit row and the app grid, so these
     * constants must stay distinct from them and from each other.
     */
    private static final int CLEANUP = 2;

    private static final int BATTERY_MANAGE = 3;

    private static final int STORAGE_MANAGE = 4;

    private static final int NEWS_LOADING_ITEM = 5;

    private static final int NEWS_ITEM = 6;

    private static final int MORE_NEWS = 7;
    
    private static final int SETTING_ITEM = 8;
    
    /**
     * Banner ad slot, always at position 2.
     */
    private static final int AD_BANNER_ID = 9;
    
    /**
     * Native ad slot, used only at position 10 while hasExtraRow is set.
     */
    private static final int AD_NATIVE_ID = 10;
    
    LayoutInflater inflater;
    Context context;

    /**
     * Host view passed to both ad holders when they are created; it stays null until
     * setContainerView is called.
     */
    private ViewGroup containerView;

    /**
     * Adapter for the nested five-column app grid in row 1.
     */
    ToolsAdapter appGridAdapter;

    NewsAdapter newsAdapter;
    
    /**
     * True while news is loading: the loading icon spins and the more-news row is hidden.
     */
    boolean loading;
    
    /**
     * Only its size is read, when the app grid holder is created.
     */
    List appList;
    
    /**
     * List of NewsItem. Its size drives the row count, so it must be non-null whenever newsEnabled
     * is true.
     */
    List newsItems;
    
    /**
     * When false, the banner row is collapsed rather than removed, so the positions of the rows
     * after it do not change.
     */
    public boolean showAdSpace = false;
    
    /**
     * Adds the native ad row at position 10 and shifts later news rows down by one; it counts only
     * when there are at least three news items.
     */
    public boolean hasExtraRow = false;
    
    /**
     * Chooses between the news layout and the settings-only layout; the constructor replaces its
     * own argument with the stored preference.
     */
    boolean newsEnabled = true;
    
    /**
     * Static and only ever set to true by the constructor, so one instance that detects a small
     * screen leaves it set for every later instance.
     */
    public static boolean smallScreen = false;
    
    /**
     * Reassigned on each bind of a tool row to the preference file that row reads, so it holds
     * whichever file was read last.
     */
    private SharedPreferences prefs;
    
    /**
     * Visibility of the settings row, read once from the default preferences.
     */
    boolean showSettingsEntry = true;
    
    /**
     * Visibility of the more-news row. When this and the settings entry are both off, the row
     * shrinks to a 10 dp spacer.
     */
    boolean showMoreNews = true;
    
    /**
     * Holds only the image URL of the news item bound most recently.
     */
    String imageUrl;
    
    private AdViewHolder adHolder;
    
    /**
     * Ad supplied by the caller for the banner row; the row binds it only when it is non-null.
     */
    public NativeAd bannerAd;
    
    public NativeAd nativeAd;

    /**
     * One spinner shared across rebinds. It is created on the first bind of the loading row and
     * animates that holder's icon.
     */
    ObjectAnimator rotationAnimator;

    /**
     * Lowercase country code that selects the hour offset used to age news items.
     */
    String country;

    /**
     * Reads the visibility and news preferences only here, so this instance sees later preference
     * changes only through setNewsEnabled.
     */
    public SidebarAdapter(Context context,
                          ToolsAdapter appGridAdapter,
                          NewsAdapter newsAdapter,
                          List newsItems,
                          List appList,
                          String country,
                          boolean newsEnabled
    ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.appGridAdapter = appGridAdapter;
        this.newsAdapter = newsAdapter;
        this.appList = appList;
        this.newsItems = newsItems;
        this.country = country;
        this.newsEnabled = newsEnabled;

        // Both entries default to shown when the default preferences file has no value.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        showSettingsEntry = prefs.getBoolean("sidebar_show_setting", true);
        showMoreNews = prefs.getBoolean("sidebar_show_more_news", true);

        this.prefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
        // The LoadNews preference overrides the newsEnabled argument and falls back to the sidebar
        // container's default when unset.
        this.newsEnabled = this.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews);

        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        
        // Screen diagonal in inches is the pixel diagonal divided by densityDpi. For example, 720
        // x 1280 at 320 dpi gives sqrt(518400 + 1638400) ≈ 1468.6 px, about 4.59 in, which is not
        // small; 480 x 800 at 240 dpi gives about 3.89 in, which sets smallScreen.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int widthSquared = screenWidth * screenWidth;
        int heightSquared = screenHeight * screenHeight;
        double diagonalPixels = Math.sqrt(widthSquared + heightSquared);
        float screenInch = (float) diagonalPixels / densityDpi;
        if(screenInch<4.1F){
            smallScreen = true;
        }
    }

    public final void setContainerView(View containerView) {
        this.containerView = (ViewGroup) containerView;
    }

    /**
     * Replaces the list reference; getItemCount uses the new size straight away, but the list is
     * not notified.
     */
    public final void setNewsItems(List items) {
        this.newsItems = items;
    }

    public final void setNewsEnabled(boolean newsEnabled) {
        this.newsEnabled = newsEnabled;
    }

    /**
     * Affects the spinner and the more-news row the next time those rows are bound.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Seven fixed rows, then n news items plus "more news" and settings. In news mode the seventh
     * fixed row is the loading row. For example, 5 news items give 14 rows, or 15 with
     * hasExtraRow. Without news the count is 7 and row 6 is settings. The native ad at row 10
     * follows three news items, so with fewer it takes no row.
     */
    @Override
    public final int getItemCount() {
        int base = 7;
        int count;
        
        if (newsEnabled) {
            count = base + newsItems.size() + 1 + 1;
        } else {
            count = base;
        }
        
        // newsItems.size() is reached only in news mode because of the short-circuit, so a null
        // list is tolerated when news is off.
        if (newsEnabled && hasExtraRow && newsItems.size() >= 3){
            count+=1;
        }
        
        return count;
    }

    /**
     * Positions 0 to 5 are fixed. In news mode position 6 is the loading row, the last two are
     * more news and settings, position 10 is the native ad when hasExtraRow is set, and every
     * other position is a news row. For example, 5 items with hasExtraRow give 15 rows: 6 loading,
     * 7 to 9 and 11 to 12 news, 10 ad, 13 more news, 14 settings.
     */
    @Override
    public final int getItemViewType(int position) {
        int base = 7;
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if ( position== 2) {
        	return AD_BANNER_ID;
        } else if ( position== 3) {
            return CLEANUP;
        } else if ( position== 4) {
            return BATTERY_MANAGE;
        } else if ( position== 5) {
        	return STORAGE_MANAGE;
        }else if (newsEnabled) {
            if (position == base - 1) {
                return NEWS_LOADING_ITEM;
            } else if (position == getItemCount() - 1) {
                return SETTING_ITEM;
            } else if (position == getItemCount() - 2) {
                return MORE_NEWS;
            } else if (position == 10 && hasExtraRow){
            	return AD_NATIVE_ID;
            } 
            else {
                return NEWS_ITEM;
            }
        } else {
            return SETTING_ITEM;
        }
    }

    /**
     * Switches on the holder's view type rather than the position, and casts each holder to the
     * class onCreateViewHolder made for that type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        int base = 7;
        switch (type) {
            case 0: {
                ((RippleItemHolder) holder).rippleView.setActionCallback(new ChooseAppsClickListener(this));
                break;
            }
            // Each bind sets a new five-column layout manager and reattaches the shared grid
            // adapter.
            case 1: {
                ((ListSectionHolder) holder).recyclerView.setLayoutManager(
                        new GridLayoutManager(context, 5));
                ((ListSectionHolder) holder).recyclerView.setAdapter(appGridAdapter);
                break;
            }
            case AD_BANNER_ID:{
            	// The field keeps the most recently bound banner holder.
            	adHolder = (AdViewHolder) holder;
            	if(bannerAd != null){
            		((AdViewHolder)holder).bind(bannerAd);
                }  
            	
            	// Setting GONE together with zero width and height collapses the slot completely,
            	// while the row keeps its position in the list.
            	AdViewHolder adHolder = (AdViewHolder)holder;
            	boolean showAd = SidebarAdapter.this.showAdSpace;
            	android.support.v7.widget.RecyclerView.LayoutParams layoutParams = (android.support.v7.widget.RecyclerView.LayoutParams) adHolder.itemView.getLayoutParams();
            	if (showAd){
            		layoutParams.height = DensityUtils.dpToPx(80, adHolder.itemView.getContext().getResources().getDisplayMetrics());
            		layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            		adHolder.itemView.setVisibility(View.VISIBLE);
                }else{
                	adHolder.itemView.setVisibility(View.GONE);
                	layoutParams.height = 0;
                	layoutParams.width = 0;
                }
            	adHolder.itemView.setLayoutParams(layoutParams);
            	break;
            }// ad banner
            case AD_NATIVE_ID:{
            	// The instanceof check skips binding when the holder is of another class;
            	// refreshAdView is called on the class, not on this holder.
            	if(holder instanceof NativeAdViewHolder){
                	if(nativeAd != null){
                		((NativeAdViewHolder)holder).bind(nativeAd);
                    }  
                	NativeAdViewHolder.refreshAdView();
                }
            	break;
            }// ad native
            case CLEANUP: {
            	// Each tool row reads its own preference file on every bind, defaulting to shown,
            	// so a changed setting appears on the next rebind. A hidden row is collapsed
            	// rather than removed, so positions stay fixed.
            	prefs = context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
            	boolean showMemory = prefs.getBoolean("showMemoryClean",true);
            	if(showMemory){
            		 ((CleanupToolHolder) holder).setExpanded(true);
                     ((CleanupToolHolder) holder).getCleanupView().refresh();
            	}else{
            		 ((CleanupToolHolder) holder).setExpanded(false);
            	}
                break;
            }
            case BATTERY_MANAGE: {
            	prefs = context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
            	boolean showBattery = prefs.getBoolean("showBatteryManage",true);
            	if(showBattery){
            		((SidebarItemHolder) holder).setItemVisible(true);
                	((SidebarItemHolder) holder).getBatteryManageView().refresh();
                    // The listener is attached only while the row is shown; a hidden row keeps any
                    // listener set by an earlier bind.
                    View.OnClickListener clickListener = new BatteryClickListener(this);
                    ((SidebarItemHolder) holder).getRootView().setOnClickListener(clickListener);
                }else{
                	((SidebarItemHolder) holder).setItemVisible(false);
                }
                break;
            }
            case STORAGE_MANAGE: {
            	prefs = context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
            	boolean showStorage = prefs.getBoolean("showStorageManage",true);
            	if(showStorage){
            		((SidebarViewHolder) holder).setExpanded(true);
                	((SidebarViewHolder) holder).getStorageView().refresh();
                	View.OnClickListener clickListener = new StorageClickListener(this);
                	((SidebarViewHolder) holder).getRootView().setOnClickListener(clickListener);
                }else{
                	((SidebarViewHolder) holder).setExpanded(false);
                }
            	break;
            }
            // Rows from position 6 on. Their handling depends on newsEnabled, and the settings row
            // is recognized by its holder class rather than by its type id.
            default: {
                if (newsEnabled) {
                    if (type == NEWS_LOADING_ITEM) {
                        try {
                            // Built only once, on the icon of the first loading holder bound;
                            // later binds reuse it even if RecyclerView passes a different holder.
                            if (rotationAnimator == null) {
                                final ImageTextHolder holders = (ImageTextHolder) holder;

                                if (rotationAnimator == null) {
                                    rotationAnimator=
                                            ObjectAnimator.ofFloat(holders.icon, "rotation", 0f, 360f);
                                    // One full turn every 500 ms, at constant speed, repeating
                                    // until cancelled.
                                    rotationAnimator.setDuration(500);
                                    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                    rotationAnimator.setInterpolator(new LinearInterpolator());
                                    rotationAnimator.addListener(new VisibilityAnimatorListener(this, holders));
                                }

                            }

                            // Starts only when idle, so repeated binds during loading do not
                            // restart the turn from zero. When loading ends the spin is cancelled
                            // and the icon hidden, and any failure in this block also hides the
                            // icon.
                            if (loading) {
                                if (!rotationAnimator.isStarted() && !rotationAnimator.isRunning()) {
                                     rotationAnimator.start();
                                }
                            } else {
                                if (rotationAnimator.isStarted() || rotationAnimator.isRunning()) {
                                     rotationAnimator.cancel();
                                }
                                ((ImageTextHolder) holder).icon.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            ((ImageTextHolder) holder).icon.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }else if (type == NEWS_ITEM) {
                        // With an empty list the row is left unbound.
                        if(this.newsItems.size() == 0){
                            return;
                        }
                        // News rows start at position 7, so the index is position − 7, and rows
                        // after the native ad at 10 subtract one more. For example, with
                        // hasExtraRow, position 11 maps to index 3 and position 9 to index 2.
                        if(position >= 10 && hasExtraRow){
                        	position -=8;
                        }else{
                        	position -=7;
                        }
                        
                        // Clamps only at zero; the upper end relies on getItemViewType keeping
                        // news positions inside the list.
                        int i = Math.max(0,position);
                        final NewsItem newsItem = (NewsItem) newsItems.get(i);
                        ThemedItemHolder newsHolder = (ThemedItemHolder) holder;
                        newsHolder.container.setOnClickListener(new NewsItemClickListener(this, newsItem));
                        newsHolder.titleView.setText(newsItem.getTitle());
                        newsHolder.subtitleView.setText(newsItem.getSubtitle());
                        
                        // Current local date and time. Dates are packed as year * 10000 + month *
                        // 100 + day, so a single integer comparison orders them.
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;//Calendar.JANUARY==0
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        
                        String date = newsItem.getPublishTime();
                        // Splits on dash, colon or whitespace, so a value shaped yyyy-MM-dd
                        // HH:mm:ss gives year, month, day, hour, minute and second. Only the first
                        // four parts are read, and with fewer parts or non-numeric ones the
                        // parsing below throws.
                        String[] dates = date.split("-|:|\\s");
                        int timeDiff = 0;
                        // hour offset used for the news country
                        if (TextUtils.equals(country, "us")){
                            timeDiff = -6;
                        } else if (TextUtils.equals(country, "gb")) {
                            timeDiff = 0;
                        } else if (TextUtils.equals(country, "it")) {
                            timeDiff = 1;
                        } else if (TextUtils.equals(country, "au")) {
                            timeDiff = 10;
                        } else if (TextUtils.equals(country, "de")) {
                            timeDiff = 1;
                        } else if (TextUtils.equals(country, "in")) {
                            timeDiff = 5;
                        } else if (TextUtils.equals(country, "cn")) {
                            timeDiff = 8;
                        } else {
                            timeDiff = 0;
                        }
                        // The publish date is earlier than today, so 24 is added across midnight.
                        // For example, now 02 h, published 22 h, offset 0: 2 + 24 − 22 = 4. That
                        // is not above 5 or 4 but is above 3, so hours_ago_4 is shown.
                        if(year * 10000 + month * 100 + day > Integer.parseInt(dates[0]) * 10000 + Integer.parseInt(dates[1]) * 100 + Integer.parseInt(dates[2])){
                            // Only whole hours are compared and minutes are ignored, so the age
                            // falls into coarse buckets chosen by the first threshold that the
                            // difference exceeds.
                            if(hour - timeDiff + 24 - Integer.parseInt(dates[3]) > 5){
                                newsHolder.descView.setText(context.getResources().getText(R.string.day_time_ago));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff + 24 > 4){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_5));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff + 24 > 3){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_4));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff + 24 > 2){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_3));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff + 24 > 1){
                                newsHolder.descView.setText(context.getResources().getText(R.string.min_ago_2));
                            }else{
                                newsHolder.descView.setText(context.getResources().getText(R.string.min_ago));
                            }
                        }else{
                            // Same day. For example, at 15 h for an item published at 9 h with
                            // country us: 15 − 9 + 6 = 12, which is above 10, so day_ago is shown.
                            if(hour - Integer.parseInt(dates[3]) - timeDiff > 10){
                                newsHolder.descView.setText(context.getResources().getText(R.string.day_ago));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff > 8){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_10));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff > 5){
                                newsHolder.descView.setText(context.getResources().getText(R.string.day_time_ago));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff > 4){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_5));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff > 3){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_4));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff > 2){
                                newsHolder.descView.setText(context.getResources().getText(R.string.hours_ago_3));
                            }else if(hour - Integer.parseInt(dates[3]) - timeDiff > 1){
                                newsHolder.descView.setText(context.getResources().getText(R.string.min_ago_2));
                            }else{
                                newsHolder.descView.setText(context.getResources().getText(R.string.now));
                            }
                        }
                        
                        // Overwritten by every news bind.
                        imageUrl = newsItem.getImageUrl();

                        // News without an image hides the icon view. Otherwise the view is shown
                        // again, with news_default_image as placeholder and error image.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            newsHolder.iconView.setVisibility(View.VISIBLE);
                            // fit() scales the image to the view's measured size and waits for
                            // layout when needed.
                            Picasso.with(context).load(imageUrl)
                                    .placeholder(R.drawable.news_default_image).fit()
                                    .error(R.drawable.news_default_image)
                                    .into(newsHolder.iconView);
                        } else {
                            newsHolder.iconView.setVisibility(View.GONE);
                        }
                    }else if (type == MORE_NEWS) {
                        // Hidden while loading or when turned off in preferences; the action
                        // callback is attached only when the row is visible.
                        if (!showMoreNews) {
                            ((RippleHolder) holder).rippleView.setVisibility(View.GONE);
                        } else if (loading) {
                            ((RippleHolder) holder).rippleView.setVisibility(View.GONE);
                        } else {
                            ((RippleHolder) holder).rippleView.setVisibility(View.VISIBLE);
                            ((RippleHolder) holder).rippleView.setActionCallback(new MoreNewsClickListener(this));
                        }

                        // With both footer entries off, the row becomes an invisible 10 dp spacer
                        // with no margins, so the list still ends with a small gap.
                        if (!showMoreNews && !showSettingsEntry) {
                            ((RippleHolder) holder).rippleView.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((RippleHolder) holder).rippleView.getLayoutParams();
                            lp.height = DensityUtils.dpToPx(10, context.getResources().getDisplayMetrics());
                            lp.bottomMargin = 0;
                            lp.topMargin = 0;
                            ((RippleHolder) holder).rippleView.setLayoutParams(lp);
                        }
                    } else if (holder instanceof DividerHolder) {
                        if (!showSettingsEntry) {
                            ((DividerHolder) holder).root.setVisibility(View.GONE);
                        } else {
                            ((DividerHolder) holder).root.setOnClickListener(new SidebarConfigClickListener(this));
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((DividerHolder) holder).root.getLayoutParams();
                            lp.setMargins(0, 0, 0, 0);
                            ((DividerHolder) holder).dividerView.setVisibility(View.VISIBLE);
                        }
                    }// type = 8
                } else if (holder instanceof DividerHolder) {
                    if (!showSettingsEntry) {
                        ((DividerHolder) holder).root.setVisibility(View.GONE);
                    } else {
                        View.OnClickListener clickListener = new SidebarConfigFooterClickListener(this);
                        ((DividerHolder) holder).root.setOnClickListener(clickListener);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((DividerHolder) holder).root.getLayoutParams();
                        // The top margin in px is 20 plus the dimen for style 1, a flat 40 for
                        // styles 3 and 4, and the dimen alone otherwise; small screens keep their
                        // existing margins. For example, with a 16 px dimen and style 1 the margin
                        // is 36 px.
                        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
                        int len = (int) context.getResources().getDimension(R.dimen.sidebar_setting_margin_top);
                        if (!smallScreen) {
                            if (backgroundStyle == 1) {
                                lp.setMargins(0, 20 + len, 0, 0);
                            } else if (backgroundStyle == 3 || backgroundStyle == 4) {
                                lp.setMargins(0, 40, 0, 0);
                            } else {
                                lp.setMargins(0, 0 + len, 0, 0);
                            }
                        }
                        ((DividerHolder) holder).dividerView.setVisibility(View.GONE);
                    }
                }//type == 8
                break;
            }
        }
    }

    /**
     * Each layout is inflated without attaching it to the parent, as RecyclerView requires. The
     * banner and native ad rows share one layout but get different holder classes.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case 0: {
                return new RippleItemHolder(context, inflater.inflate(R.layout.sidebar_edit_item, viewGroup, false));
            }
            case 1: {
                // The app count sizes the grid holder; the grid adapter itself is attached at bind
                // time.
                return new ListSectionHolder(context, inflater.inflate(R.layout.sidebar_apps_grid, viewGroup, false), appList.size());
            }
            case AD_BANNER_ID:{
            	return new AdViewHolder(inflater.inflate(R.layout.sidebar_banner_ad, viewGroup, false),containerView);
            }
            case AD_NATIVE_ID: {
            	return new NativeAdViewHolder(inflater.inflate(R.layout.sidebar_banner_ad, viewGroup, false),containerView);
            }
            case CLEANUP: {
                return new CleanupToolHolder(context, inflater.inflate(R.layout.sidebar_memory_clean, viewGroup, false));
            }
            case BATTERY_MANAGE: {
                return new SidebarItemHolder(context, inflater.inflate(R.layout.sidebar_battery_manage, viewGroup, false));
            }
            case STORAGE_MANAGE:{
            	return new SidebarViewHolder(context, inflater.inflate(R.layout.sidebar_storage_manage, viewGroup, false));
            }
            default: {
                if (newsEnabled) {
                    // In news mode any unmatched type falls through to the
                    // "more news" holder.
                    if (type == NEWS_LOADING_ITEM) {
                        return new ImageTextHolder(context, inflater.inflate(R.layout.sidebar_news_loading, viewGroup, false));
                    } else if(type == NEWS_ITEM) {
                        return new ThemedItemHolder(context, inflater.inflate(R.layout.sidebar_news_item, viewGroup, false));
                    } else if (type == SETTING_ITEM) {
                        return new DividerHolder(context, inflater.inflate(R.layout.sidebar_setting_item, viewGroup, false));
                    } 
                    return new RippleHolder(context, inflater.inflate(R.layout.sidebar_more_news, viewGroup, false));
                } else {
                    if(type == SETTING_ITEM){
                        return new DividerHolder(context, inflater.inflate(R.layout.sidebar_setting_item, viewGroup, false));
                    }
                    // In this mode getItemViewType returns only the fixed types and SETTING_ITEM,
                    // and each of those is created above.
                    return null;
                }
            }
        }
    }
}
