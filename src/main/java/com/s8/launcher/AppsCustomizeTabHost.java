/*
 * Hosts the app drawer: it wires the search bar, voice button, overflow menu, edit-mode dismiss
 * button, A–Z ruler and an optional banner around the paged apps pane, and paints the drawer
 * background from the drawer settings as a solid color or a blurred crop of the wallpaper. Menu
 * picks come back through onDropDownItemClick, which dispatches on numeric item ids to edit mode,
 * the sort dialog, settings screens, folder creation and hidden apps. The launcher drives the view
 * through the LauncherTransitionable callbacks: prepare sets mInTransition, which makes touches
 * get swallowed on the way to the workspace and makes reset() defer its work, and end clears it
 * and hides the siblings drawn underneath. Most work is forwarded to AppsCustomizePagedView, and
 * the context is cast to Launcher in many places, so the view only works when inflated with a
 * Launcher context.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.ad.BannerAdContainerView;
import com.s8.ad.PrimeFeatureChecker;
import com.s8.analytics.EventTracker;
import com.s8.blurfilter.BlurFilter;
import com.s8.launcher.allapps.AllAppsRecyclerView;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.SearchDrawable;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.DrawerSortingPrefActivity;
import com.s8.launcher.setting.sub.MaterialListPreference;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UsageStaUtil;
import com.s8.launcher.widget.RulerView;
import com.s8.launcher.widget.SimpleDropDownAdapter;
import com.s8.launcher.widget.SimpleDropDownAdapter.DropDownItem;
import com.s8.launcher.widget.SimpleSpinner;
import com.s8.launcher.widget.SimpleSpinner.OnDropDownListener;
import com.s8.ripple.layout.RippleView;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/**
 * Listens to the overflow menu as OnDropDownListener and to the dismiss button as OnClickListener,
 * and receives drawer open and close notifications as LauncherTransitionable.
 */
public class AppsCustomizeTabHost extends FrameLayout implements Insettable,
       OnDropDownListener, View.OnClickListener, LauncherTransitionable {
	private final LayoutInflater mLayoutInflater;
	/**
	 * Holds the tab bar and the apps pane; its margins follow the window insets, and
	 * mRelayoutAndMakeVisible fades its alpha in.
	 */
	public LinearLayout mContent;
	
	/**
	 * Read once per inflation; it picks the checked button in the sort dialog, and the ruler can
	 * show only when it is 0.
	 */
	protected int mSortStyle;
	public ViewGroup mTabsContainer;
	Context mContext;
	View mDismissButtonView;
	/**
	 * True from entering edit mode in onDropDownItemClick until hideDismissView runs.
	 */
	private boolean isShowDismissButton;
	private ImageView mEditBackIcon;
	private TextView mEditContent;

	/**
	 * Solid-color background of mAppsCustomizeBg; it stays null in blur-wallpaper mode, so
	 * setRevealDrawableColor does nothing there, and once it is built setBackgroundAlpha returns
	 * without rebuilding.
	 */
	ColorDrawable mAppsCustomizeBgDrawable;
	/**
	 * Runs from onMeasure the first time the tab bar gets a real width.
	 */
	private Runnable mRelayoutAndMakeVisible;
	protected View mNavBar;
	public View mStatusBarBg;
	protected boolean mIsEnableAZ;
	SimpleSpinner mMenuButton;
	public RulerView mRulerView;

	/**
	 * Created only for non-prime users, so every use checks it for null.
	 */
	private BannerAdContainerView mBannerContainerView;

	/**
	 * True between onLauncherTransitionPrepare and onLauncherTransitionEnd; reset() defers its
	 * work while it is set.
	 */
	private boolean mInTransition;
	/**
	 * Direction of the current transition; together with mInTransition it makes this view take
	 * every touch.
	 */
	private boolean mTransitioningToWorkspace;
	private boolean mResetAfterTransition;
	/**
	 * When true, showTabBar keeps the tab bar gone.
	 */
	private boolean mIsHideMenu;
	private ViewGroup mGiftBoxContainer;
	private ImageView mGiftBox;
	
	/**
	 * Required child; onFinishInflate throws if the layout lacks it.
	 */
	AppsCustomizePagedView mAppsCustomizePane;

	View mAppsCustomizeBg;
	
	FrameLayout mAnimationBuffer;

	// Last insets applied to the content
	public final Rect mInsets = new Rect();

	public AppsCustomizeTabHost(Context context) {
		this(context, null);
	}

	/**
	 * The reveal runnable is only built here; it needs mContent, mTabsContainer and the pane,
	 * which exist only after onFinishInflate.
	 */
	public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mRelayoutAndMakeVisible = new Runnable() {
			@Override
			public void run() {
				// Fades the content wrapper from transparent to opaque.
				Animator revealAnim = ObjectAnimator.ofFloat(mContent, "alpha", 0f, 1f);
				revealAnim.setDuration(150);
				revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());

				// The pane receives the animator through its mRevealAnimator field before the
				// animator starts.
				mAppsCustomizePane.mRevealAnimator = revealAnim;

				// Clears the offsets left on the tab bar and the pane and sets the pane's own
				// alpha to 0 before the content becomes visible.
				mTabsContainer.setTranslationY(0f);
				mTabsContainer.setVisibility(View.VISIBLE);
				mAppsCustomizePane.setAlpha(0f);
				mAppsCustomizePane.setTranslationY(0f);

				setContentVisibility(View.VISIBLE);

				// This later call replaces the 150 ms set above, so the fade that runs lasts 50
				// ms.
				revealAnim.setDuration(50);
				revealAnim.start();

				mAppsCustomizePane.onTabChanged("blah");
			}
		};
	}

	/**
	 * Looks up the children and attaches listeners. Order matters: mAppsCustomizeBg and the pane
	 * must be found before setBackgroundAlpha, and mRulerView and the pane before the ruler
	 * listener is set. A missing pane throws Resources.NotFoundException.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		RippleView searchContainerView = (RippleView) ((ViewGroup) findViewById(R.id.tabs_container))
				.findViewById(R.id.apps_drawer_search_container);
		// The search container is optional; without it the search padding, background and listener
		// are all skipped.
		if (searchContainerView != null) {
			FrameLayout searchTabcontainer = (FrameLayout) findViewById(R.id.search_tab_container);
			searchTabcontainer.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.drawer_search_margin_top), 0, 0);
			FrameLayout tabContain = (FrameLayout) findViewById(R.id.tabcontain); 
			tabContain.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.apps_customize_tab_contain_padding_top), 0, 0);
			String style = SettingData.getDrawerBgColorStyle(mContext);

			// Chooses the light search-bar background for dark drawers. Style Dark gives light,
			// Light gives dark, and Custom gives dark only when the custom color is pure white.
			// The Circle transition gives light whatever the style.
			if (!"Light".equals(style)
					&& (!"Custom".equals(style) || SettingData.getDrawerCustomBgColor(getContext()) != Color.WHITE)
					|| TextUtils.equals(
							"Circle", SettingData
									.getDrawerTransitionAnimation(mContext))) {
				searchContainerView
						.setBackgroundResource(R.drawable.drawer_searchbar_light_bg_selector);
			} else {
				searchContainerView
						.setBackgroundResource(R.drawable.drawer_searchbar_dark_bg_selector);
			}

			// The search starts only after the ripple finishes, not on touch down.
			searchContainerView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
				@Override
				public void onComplete(View v) {
					((Launcher) mContext).onSearchRequested();
				}
				
			});
		}


		//add setting menu
		mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());

		Resources res = getResources();
		SimpleSpinner button = (SimpleSpinner) findViewById(R.id.menu_button);
		// Each numeric id here is the key onDropDownItemClick switches on; the list order is the
		// order handed to the adapter.
		ArrayList<DropDownItem> menuItems = new ArrayList<DropDownItem>();
		menuItems.add(new DropDownItem(303,
				res.getString(R.string.menu_hide_app),
				R.drawable.menu_hide_app));
		menuItems.add(new DropDownItem(308,
				res.getString(R.string.menu_apps_sort),
				R.drawable.menu_apps_sort_style));
		menuItems.add(new DropDownItem(305,
				res.getString(R.string.menu_apps_sort_style),
				R.drawable.menu_apps_sort_style));
		menuItems.add(new DropDownItem(302,
				res.getString(R.string.menu_create_folder),
				R.drawable.menu_create_folder));
		menuItems.add(new DropDownItem(306,
				res.getString(R.string.menu_drawer_color),
				R.drawable.menu_drawer_color));
		menuItems.add(new DropDownItem(304,
				res.getString(R.string.menu_drawersetting),
				R.drawable.menu_drawersetting));
		menuItems.add(new DropDownItem(307,
				res.getString(R.string.apps_menu_edit),
				R.drawable.menu_draweredit));

		button.checkItems(menuItems);
		SimpleDropDownAdapter adapter = new SimpleDropDownAdapter(mContext,
				menuItems);
		button.setSpinnerAdapter(adapter);
		button.setOnDropDownListener(this);
		// Item 307 is always in this list, so the quick A–Z setting is written on every inflation.
		setQuickAZBar(menuItems);
		mMenuButton = button;

		((RippleView) mMenuButton.getParent())
				.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
					@Override
					public void onComplete(View rippleView) {
						mMenuButton.toggleDropDownList(mMenuButton);
						rippleView.getRootView().invalidate();
					}
				});
		// In drawer night mode the menu icon is tinted by multiplying with the dark menu color.
		if (Launcher.DRAWER_NIGHT_MODE) {
			button.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
		}

		RippleView voiceContainerView = (RippleView) ((ViewGroup) findViewById(R.id.tabs_container))
				.findViewById(R.id.apps_drawer_voice_container);
		// The voice button is optional; when present it is forced visible.
		if (voiceContainerView != null) {
		    voiceContainerView.setVisibility(View.VISIBLE);
			voiceContainerView
					.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
						@Override
						public void onComplete(View rippleView) {
							((Launcher) mContext).onVoiceRequested();
						}
					});
		}

		// The fields are filled only from here on, which is why the code above looks views up
		// directly.
		mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
		mDismissButtonView = findViewById(R.id.dismiss_edit_button);
		mDismissButtonView.setOnClickListener(this);
		mEditBackIcon = (ImageView) findViewById(R.id.edit_back_icon);
		mEditContent = (TextView) findViewById(R.id.edit_content);
		mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);

		mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);

		mContent = (LinearLayout) findViewById(R.id.apps_customize_content);

		// Checked right after the lookup, so a layout without the pane fails while inflating.
		if (mAppsCustomizePane == null) {
			throw new Resources.NotFoundException();
		}
		// Only looked up when still unset, so an assigned view is kept.
		if (mAppsCustomizeBg == null) {
			mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
		}
		// Needs mAppsCustomizeBg and mAppsCustomizePane, both set above.
		setBackgroundAlpha();

		mRulerView = (RulerView) findViewById(R.id.ruler_view);
		mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());

		// The pane listens for ruler changes; it was checked for null above.
		mRulerView.setOnRulerChangeListener(mAppsCustomizePane);
		setRulerViewLayout();

		mStatusBarBg = findViewById(R.id.status_bar_bg);

		// Maps to the dialog's radio buttons: 0, 1, 2, 4 and 5 each have one.
		mSortStyle = SettingData.getAppsSort(getContext());

		// The gift box container is optional; its size and margins are set in code, overriding the
		// layout.
		mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
		if(mGiftBoxContainer != null){
	        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mGiftBoxContainer.getLayoutParams();
	        params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.apps_customize_tab_bar_height);
	        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
	        params.leftMargin = mContent.getResources().getDimensionPixelOffset(R.dimen.gift_box_left_margin);
	        params.gravity = Gravity.BOTTOM;

	        // Devices with a hardware menu, back or home key get no bottom margin; the others get
	        // gift_box_top_margin.
	        boolean hasPermanentMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
	        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
	        if(hasPermanentMenuKey || hasBackKey || hasHomeKey){
	        	params.bottomMargin = 0;
	        } else {
				params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
	        }
	        mGiftBoxContainer.setLayoutParams(params);

	        mGiftBox = (ImageView) mGiftBoxContainer.findViewById(R.id.iv_gift_box);
	        mGiftBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Offline, a short toast is shown; online, the click only writes a log line.
					if(!Utilities.isNetworkConnected(mContext)){
						Toast.makeText(mContext, R.string.no_network_text, Toast.LENGTH_SHORT).show();
					} else {
						Log.e("LogMe_Pos", "Lcom/s8/launcher/AppsCustomizeTabHost$2;");
					}
				}
			});
		}
		
		// The banner is added as the last child, so it draws above the other children. It stays
		// GONE until a transition into the drawer, and its 20 px bottom margin is recomputed in
		// setInsets.
		if(!AppUtil.isPrimeUser(getContext())){
			mBannerContainerView = new BannerAdContainerView(getContext());
			mBannerContainerView.setVisibility(View.GONE);
			mBannerContainerView.setAlpha(1.0f);
			
			LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			containerParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
			containerParams.bottomMargin = 20;
			addView(mBannerContainerView, containerParams);
		}

	}

	public final void setRevealBgAlpha(float alpha) {
		if (mAppsCustomizeBg != null) {
			mAppsCustomizeBg.setAlpha(alpha);
		}
	}

	/**
	 * Used while the background is revealed: a fully transparent background view is made opaque
	 * first so the new color shows, and the color is written only when it differs.
	 */
	public final void setRevealDrawableColor(int color) {
		if (mAppsCustomizeBgDrawable != null) {
			if (mAppsCustomizeBg != null
					&& mAppsCustomizeBg.getAlpha() == 0.0f) {
				mAppsCustomizeBg.setAlpha(1.0f);
			}
			if (mAppsCustomizeBgDrawable.getColor() != color) {
				mAppsCustomizeBgDrawable.setColor(color);
			}
		}
	}

	public final void setRevealViewLayerType(int layerType) {
		if (mAppsCustomizeBg != null) {
			mAppsCustomizeBg.setLayerType(layerType, null);
		}
	}

	/**
	 * Logs an analytics event only when the tap opens the menu, not when it closes it.
	 */
	public void toggleMenu() {
		if (mMenuButton != null) {
			if (!mMenuButton.isShowing()) {
				EventTracker.logEvent(getContext(), "Drawer",
						"ClickMenuToOpenDrawerMenu");
			}
			mMenuButton.toggleDropDownList(mMenuButton);
		}
	}

	/**
	 * The tab bar appears only after the pane has bound all apps and the menu is not hidden by the
	 * user setting.
	 */
	public void showTabBar() {
		if (mAppsCustomizePane.finishAllAppsBind && !this.mIsHideMenu) {
			mTabsContainer.setVisibility(View.VISIBLE);
		} else {
			mTabsContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves edit mode by reversing the swap made for menu id 307. Below Jelly Bean the change is
	 * instant, because ViewPropertyAnimator.withLayer and withEndAction need API 16.
	 */
	public void hideDismissView() {
	    // Both views slide 18 dp, the same distance used when edit mode opens.
	    final float deltaReplace = Utilities.pxFromDp(18, mContext.getResources().getDisplayMetrics());

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mTabsContainer.setAlpha(1.0f);
			mTabsContainer.setVisibility(View.VISIBLE);
			mDismissButtonView.setVisibility(View.INVISIBLE);
		} else {
			// The dismiss button fades out while sliding back to 0, and becomes INVISIBLE only
			// when the fade ends.
			mDismissButtonView.animate().alpha(0.0f)
			.translationX(0).setDuration(175).withLayer()
			.withEndAction(new Runnable() {
				@Override
				public void run() {
					mDismissButtonView.setVisibility(View.INVISIBLE);
				}
			});
			
			mTabsContainer.setVisibility(View.VISIBLE);
			// The tab bar starts 18 dp to the left and slides in as it fades back to full alpha.
			mTabsContainer.setTranslationX(-deltaReplace);
			mTabsContainer.animate().alpha(1.0f)
			.translationX(0).setDuration(100).withLayer();
		}

		// Walks the launcher's pane and touches only CellLayout children: it clears their
		// background and scales them back to 1 over 200 ms.
		final AppsCustomizePagedView appsCustomizePane = ((Launcher) mContext).mAppsCustomizeContent;
		final int childCount = appsCustomizePane.getChildCount();
		for (int j = 0; j < childCount; j++) {
			if(appsCustomizePane.getChildAt(j) instanceof CellLayout){
				final CellLayout currentPage = (CellLayout) appsCustomizePane.getChildAt(j);
				currentPage.setBackgroundAlpha(0);
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					currentPage.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
				} else {
					currentPage.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withLayer().start();
				}
			}
		}
		isShowDismissButton = false;
		// appsModeChange runs here only while the pane still reports edit mode.
		if (((Launcher) mContext).mAppsCustomizeContent.mIsEditMode) {
			((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
		}

	}

	/**
	 * Walks the items from last to first and calls setDrawerEnableQuickAZBar once for each item
	 * with id 307; the list built in onFinishInflate holds one, so that is one call.
	 */
	private void setQuickAZBar(ArrayList<DropDownItem> items) {
		for (int i = items.size() - 1; i >= 0; i--) {
			DropDownItem item = items.get(i);
			if (item.id == 307) {
				SettingData.setDrawerEnableQuickAZBar(mContext);
			}
		}
	}

	/**
	 * Closes the drop-down whenever this view or an ancestor stops being visible, so the menu does
	 * not stay open over a hidden drawer.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (visibility != View.VISIBLE) {
			if (mMenuButton != null) {
				mMenuButton.closeDropDownList();
			}
		}

		super.onVisibilityChanged(changedView, visibility);
	}

	/**
	 * Builds the drawer background once and does nothing after mAppsCustomizeBgDrawable exists.
	 * Blur wallpaper, outside night mode, blurs a top-left crop of the wallpaper into
	 * mAppsCustomizeBg and hides the page backgrounds. Any other style makes a ColorDrawable from
	 * the night-mode color or the drawer color.
	 */
	final void setBackgroundAlpha() {
		if (mAppsCustomizeBg != null && mAppsCustomizeBgDrawable == null) {
			String drawerBgColorStyle = SettingData.getDrawerBgColorStyle(mContext);		
			boolean nightModeEnable = SettingData.getNightModeEnable(getContext());
			if (TextUtils.equals("Blur wallpaper", drawerBgColorStyle) && !nightModeEnable) {
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				display.getMetrics(metrics);
				Bitmap bitmap = 
						((BitmapDrawable) wallpaperManager.getDrawable())
						.getBitmap();
				if(bitmap != null) {
					// The crop is at most the screen size: with a 1080x2220 screen and a 2160x1920
					// wallpaper it is 1080x1920.
					int width = metrics.widthPixels <= bitmap.getWidth() ? metrics.widthPixels : bitmap.getWidth();
					int height = metrics.heightPixels <= bitmap.getHeight() ? metrics.heightPixels : bitmap.getHeight();
					// A recycled bitmap cannot be copied, so the blur is skipped and the
					// background stays as it was.
					if (!bitmap.isRecycled()) {
						Bitmap editBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
						BlurFilter.applyBlur(editBitmap, mAppsCustomizeBg);
					}
				}
				mAppsCustomizePane.setPageBackgroundsVisible(false);
			} else {

				int color;
				// The night-mode color applies only when both the drawer night setting and global
				// night mode are on.
				if (SettingData.getNightModeDrawer(mContext) && nightModeEnable) {
					color = ContextCompat.getColor(mContext,
							R.color.setting_item_color);
				} else {
					color = SettingData.getDrawerBgColor(mContext);
				}

				mAppsCustomizeBgDrawable = new ColorDrawable(
						color);
				mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
				if(Launcher.isCircle && mTabsContainer != null && 
						!TextUtils.equals("com.tormedex.theme.slauncher.galaxy.s9", 
								"com.tormedex.theme.slauncher.galaxy.s9")){
				    mTabsContainer.setBackgroundDrawable(
				            new ColorDrawable(color));
				}
				// With the Circle transition the color drawable starts with alpha 0 out of 255.
				if (Launcher.isCircle) {
					mAppsCustomizeBgDrawable.setAlpha(0);
				}
			}
		}
	}

	/**
	 * During a transition the reset is only flagged; onLauncherTransitionPrepare applies it at the
	 * start of the next transition.
	 */
	public void reset() {
		if (mInTransition) {
			mResetAfterTransition = true;
		} else {
			mAppsCustomizePane.reset();
		}
	}



	public final void setContentVisibility(int visibility) {
		if (mContent != null) {
			mContent.setVisibility(visibility);
		}
	}

	/**
	 * Decides whether a touch should move the drawer container instead of the page's own list. It
	 * applies only to Applications content, and only when the drawer is visible or the workspace
	 * is not in overview. Touches on the tab bar always count. For each vertical page type the
	 * container wins only when the list cannot scroll further up, and pages without a list fall
	 * back to whether the touch is over the page.
	 */
	public final boolean shouldContainerScroll(MotionEvent ev) {
		boolean has = false;
		if (mAppsCustomizePane.getContentType() == AppsCustomizePagedView.ContentType.Applications
				&& (((Launcher) mContext).isAllAppsVisible()
				|| !((Launcher) mContext).mWorkspace.isInOverviewMode())) {
			// Touch point in this view's coordinates; it is mapped into the page's coordinates
			// below for the scrollbar test.
			int[] pos = new int[] { (int) ev.getX(), (int) ev.getY() };

			View currentPage = mAppsCustomizePane
					.getPageAt(mAppsCustomizePane.getCurrentPage());
			// With no page at the current index, the whole pane stands in for the page.
			if (currentPage == null)
				currentPage = mAppsCustomizePane;
			Utilities.mapCoordInSelfToDescendent(currentPage, this, pos);
			boolean overPage = ((Launcher) mContext).getDragLayer().isEventOverView(currentPage, ev);

			// touches on the ruler never scroll the container
			if (mRulerView == null
					|| !((Launcher) mContext).getDragLayer().isEventOverView(mRulerView, ev)) {
				if (mTabsContainer != null
						&& ((Launcher) mContext).getDragLayer().isEventOverView(mTabsContainer, ev)) {
					has = true;
				} else if(currentPage instanceof AppsCustomizeCellLayoutVertical){
					GridView gridView = ((AppsCustomizeCellLayoutVertical)currentPage).getAppsCustomizeVerticalContainer();
					if(gridView == null){
						has = overPage;
					} else {
						// the container scrolls only while the grid is at its top
						has = !gridView.canScrollVertically(-1);
					}
				} else if(currentPage instanceof AppsCustomizeCellLayoutNVertical){
					AllAppsRecyclerView recyclerView = ((AppsCustomizeCellLayoutNVertical)currentPage).getAppsCustomizeVerticalContainer();
					if(recyclerView == null){
						has = overPage;
					} else{
						BaseRecyclerViewFastScrollBar scrollbar = recyclerView
								.getScrollbar();
						if (scrollbar != null) {
							// let the recycler view handle touches on its scrollbar
							// or while it is scrolled down
							has = !(scrollbar.isNearPoint(pos[0], pos[1])
									|| scrollbar.mThumbOffset.y > 0
									&& recyclerView.canScrollVertically(-1));
						} else {
							has = overPage;
						}
					}
					
				} else if (currentPage instanceof AppsCustomizeCellLayoutVerticalCategory) {
					AbsListView absListView = ((AppsCustomizeCellLayoutVerticalCategory) currentPage)
							.getCategoryListView();
					if (absListView != null) {
						has = !absListView.canScrollVertically(-1);
					} else {
						has = overPage;
					}
				} else {
					// Other pages are treated as list layouts when they are
					// AppsCustomizeCellLayoutList; anything else has no list and uses the
					// over-page test.
					ListView listView = currentPage instanceof AppsCustomizeCellLayoutList
							? ((AppsCustomizeCellLayoutList) currentPage).getAppsListView()
							: null;
					if (listView != null) {
						has = !listView.canScrollVertically(-1);
					} else {
						has = overPage;
					}
				}
			}
		}
		return has;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercept all touches while transitioning to the workspace
		if (mInTransition && mTransitioningToWorkspace) {
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While closing toward the workspace, touches get the default FrameLayout handling instead
		// of the swallow below.
		if (mInTransition && mTransitioningToWorkspace) {
			return super.onTouchEvent(ev);
		}

		// Consume touches above the bottom of the apps pane
		float y = ev.getY();
		// Touches above the pane's bottom edge are consumed so they do not reach views behind the
		// drawer.
		if (y < mAppsCustomizePane.getBottom()) {
			return true;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * The tab bar width starts at 0 or a negative MATCH_PARENT or WRAP_CONTENT constant. Once the
	 * pane reports a page content width, the tab bar takes that width, the reveal runnable runs,
	 * and the children are measured again. While the width is still 0 the check repeats on the
	 * next pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final boolean uninitialized = mTabsContainer.getLayoutParams().width <= 0;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (uninitialized) {
			if (mAppsCustomizePane.getPageContentWidth() > 0) {
				mTabsContainer.getLayoutParams().width = mAppsCustomizePane.getPageContentWidth();
				mRelayoutAndMakeVisible.run();
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Applies system insets as margins on the content. Unless the device has a permanent menu key,
	 * the brand is Meizu or the vertical bar layout is used, it also sizes the status and nav bar
	 * backgrounds and lifts the banner. Example: insets.bottom 126 gives a 126 px nav bar and a
	 * 146 px banner margin.
	 */
	@Override
	public void setInsets(Rect insets) {
		mInsets.set(insets);
		LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
		lp.topMargin = insets.top;
		lp.bottomMargin = insets.bottom;
		lp.leftMargin = insets.left;
		lp.rightMargin = insets.right;
		mContent.setLayoutParams(lp);

		if (Launcher.isCircle) {
			String style = SettingData.getDrawerBgColorStyle(mContext);
			if (!style.equals("Blur wallpaper")) {
				// The background view receives the same LayoutParams object, so the later change
				// to lp below reaches it as well.
				mAppsCustomizeBg.setLayoutParams(lp);
			}
		}

		boolean hasPermanentKey = ViewConfiguration.get(mContext.getApplicationContext()).hasPermanentMenuKey();
		String brand = android.os.Build.BRAND;

		mNavBar = findViewById(R.id.nav_bar_bg);

		boolean isVerticalBarLayout = false;
		LauncherAppState apps = LauncherAppState.getInstance();
		if(apps != null){
			isVerticalBarLayout = apps.getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
		}

		if (!hasPermanentKey && !"Meizu".equals(brand) && !isVerticalBarLayout) {
			boolean isVertical = SettingData
					.getIsVerticalOrientation(mContext);

			// For vertical drawers the bottom margin goes back to 0, insets.bottom minus
			// insets.bottom, so the content reaches the bottom edge where mNavBar is drawn.
			if (isVertical) {
				lp.bottomMargin -= insets.bottom;
				mContent.setLayoutParams(lp);
			}

			if (mNavBar != null) {
				LayoutParams navBarParams = (LayoutParams) mNavBar
						.getLayoutParams();
				navBarParams.height = insets.bottom;
				mNavBar.setLayoutParams(navBarParams);
				mNavBar.setVisibility(View.VISIBLE);
			}

			if (mStatusBarBg != null) {
				LayoutParams statusBarParams = (LayoutParams) mStatusBarBg
						.getLayoutParams();
				statusBarParams.height = insets.top;
				mStatusBarBg.setLayoutParams(statusBarParams);
			}
			
			if(mBannerContainerView != null){
				LayoutParams containerParams = (LayoutParams)mBannerContainerView.getLayoutParams();
				containerParams.bottomMargin = insets.bottom + 20;
				mBannerContainerView.setLayoutParams(containerParams);				
			}

		}

	}

	@Override
	public void onClick(View view) {
		// Only the dismiss button is registered with this listener in the code shown.
		if(view == mDismissButtonView){
			hideDismissView();
		}
	}

	public boolean getIsHideMenu() {
		return mIsHideMenu;
	}

	public void setIsHideMenu(boolean isHideMenu) {
		this.mIsHideMenu = isHideMenu;
	}

	/**
	 * Reapplies the background, which does nothing once the color drawable exists.
	 */
	final void setContentTypeImmediate() {
		setBackgroundAlpha();
	}

	/**
	 * Dispatches on the ids given in onFinishInflate; other ids fall through with no effect.
	 * Exceptions from analytics calls and activity starts in several branches are caught and
	 * dropped.
	 */
	@Override
	public void onDropDownItemClick(DropDownItem item) {
		switch (item.id) {

		// Enters edit mode: it stores sort style 5, the value the sort dialog's edit option saves,
		// styles the back arrow and text for the drawer color, swaps the tab bar for the dismiss
		// button with 18 dp slides, then starts the pane's edit animation and mode change.
		case 307: {

			SettingData.setAppsSort(mContext, 5);

			DisplayMetrics dMetrics = mContext.getResources()
					.getDisplayMetrics();
			final float deltaReplace = Utilities.pxFromDp(18, dMetrics);

			String style = SettingData.getDrawerBgColorStyle(mContext);
			// Light drawers get grey text and a grey arrow, and every other style gets the light
			// ones.
			if (style.equals("Light")) {
				mEditContent.setTextColor(mContext.getResources().getColor(
						R.color.edit_content_gray_color));
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					mEditBackIcon.setBackground(ContextCompat.getDrawable(
							mContext, R.drawable.ic_arrow_back_grey));
				} else {
					mEditBackIcon.setBackgroundDrawable(ContextCompat
							.getDrawable(mContext,
									R.drawable.ic_arrow_back_grey));
				}
			} else {
				mEditContent.setTextColor(mContext.getResources().getColor(
						R.color.edit_content_light_color));
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					mEditBackIcon.setBackground(ContextCompat.getDrawable(
							mContext, R.drawable.ic_arrow_back_light));
				} else {
					mEditBackIcon.setBackgroundDrawable(ContextCompat
							.getDrawable(mContext,
									R.drawable.ic_arrow_back_light));
				}
			}

			// Same API 16 split as in hideDismissView, because of withLayer and withEndAction.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build
					.VERSION_CODES.JELLY_BEAN) {
				mTabsContainer.setVisibility(View.INVISIBLE);
				mDismissButtonView.setAlpha(1.0f);
				mDismissButtonView.setVisibility(View.VISIBLE);
			} else {
				mTabsContainer.animate().alpha(0).translationX(-deltaReplace)
				.setDuration(100).withLayer().withEndAction(new Runnable() {
					@Override
					public void run() {
						mTabsContainer.setVisibility(View.INVISIBLE);
					}
				});

				mDismissButtonView.setVisibility(View.VISIBLE);
				mDismissButtonView.setAlpha(0f);
				mDismissButtonView.setTranslationX(deltaReplace);
				mDismissButtonView.animate().alpha(1f).translationX(0)
				.setDuration(175).withLayer();
			}

			((Launcher) mContext).mAppsCustomizeContent
			.enterEditModeAnimation();
			isShowDismissButton = true;
			((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
			break;
		}

		// Shows a sort dialog. The current style is checked before the listener is attached, so
		// preselecting a button neither saves a value nor dismisses the dialog.
		case 308: {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			View sortView = inflater.inflate(R.layout.drawer_sort, null, false);
			final RadioGroup sortRadioGroup = sortView.findViewById(R.id.drawer_sort);
			Button cancel = (Button) sortView.findViewById(R.id.sort_cancel);

			final MaterialDialog dialog = new MaterialDialog(mContext);

			String title = mContent.getResources().getString(
					R.string.menu_apps_sort);
			dialog.setTitle(title);
			dialog.setContentView(sortView);
			// A failure to show the dialog is ignored, and the rest of the branch still runs.
			try{
				dialog.show();
			} catch (Exception e) {
			}

			// Each style value has one radio button, and the listener below maps them back with
			// the same pairs; a value without a case, such as 3, leaves nothing checked.
			switch (mSortStyle) {
	        case 0:
	            sortRadioGroup.check(R.id.sort_style_char);
	            break;
	        case 1:
	            sortRadioGroup.check(R.id.sort_style_install_lastest);
	            break;
	        case 2:
	            sortRadioGroup.check(R.id.sort_style_install_earliest);
	            break;
	        case 4:
	            sortRadioGroup.check(R.id.sort_style_mostly_used);
	            break;
	        case 5:
	            sortRadioGroup.check(R.id.sort_style_edit);
	            break;
			}

			// Any new selection stores its style value and closes the dialog right away.
			final RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					switch (checkedId) {
					case R.id.sort_style_char:
						SettingData.setAppsSort(mContext, 0);
						break;
					case R.id.sort_style_install_lastest:
						SettingData.setAppsSort(mContext, 1);
						break;
					case R.id.sort_style_install_earliest:
						SettingData.setAppsSort(mContext, 2);
						break;
					case R.id.sort_style_edit:
						SettingData.setAppsSort(mContext, 5);
						break;
					case R.id.sort_style_mostly_used:
						SettingData.setAppsSort(mContext, 4);
						break;
					}
					dialog.dismiss();
				}
			};

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			sortRadioGroup.setOnCheckedChangeListener(radioListener);
			break;
		}

		// Opens the drawer sorting settings screen, then logs the menu use.
		case 305: {
			DrawerSortingPrefActivity.startDrawerSortingPreActivity(mContext);
			try {
				EventTracker.logEvent(mContext, "DrawerMenu",
						"sort");
			} catch (Exception e) {
			}
			break;
		}

		// Runs only from a Launcher context and when the folders feature is unlocked or
		// showPremiumDialog returns false. The && and || short-circuit, so the premium dialog is
		// called only when the feature is locked.
		case 302: {
			if (mContext instanceof Launcher
					&& (PrimeFeatureChecker.isFeatureUnlocked(mContext,
							"pref_drawer_folders")
					|| !AppUtil
							.showPremiumDialog(
									mContext,
									"pref_drawer_folders"))) {
				String orientation = SettingData
						.getDrawerOrientation(mContext);
				// In list orientation a tip toast replaces the app chooser; otherwise the chooser
				// opens with an empty preselection.
				if (TextUtils
						.equals(orientation,
								mContext.getResources()
								.getString(
										R.string.pref_drawer_orientation_list))) {
					Toast.makeText(
							mContext,
							R.string.tip_drawer_list_newfolder_tips,
							Toast.LENGTH_SHORT).show();
				} else {
					LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", mContext);
					ChoseAppsActivity.startActivityForComponentNameResult(
							(Launcher) mContext, new ArrayList<>(),
							mContext.getString(R.string.select_drawer_folder_apps_title));
				}
			}
			// Logged whether or not a folder flow started.
			try {
				EventTracker.logEvent(mContext, "DrawerMenu",
						"newFolder");
			} catch (Exception e) {
			}
			break;
		}
		// Shows the background-style list as a dialog without any preference screen. The listener
		// ignores non-String values, warns when the style leaves Custom, rebuilds the background
		// and tells the pane.
		case 306: {
			MaterialListPreference drawerBgColorPre = new MaterialListPreference(
					mContext);
			drawerBgColorPre
			.setKey("pref_drawer_bg_color_style");
			final String styleEntryValue = SettingData.getDrawerBgColorStyle(mContext);
			drawerBgColorPre.setValue(styleEntryValue);
			drawerBgColorPre
			.setEntryValues(R.array.drawer_bg_color_style_values);
			drawerBgColorPre
			.setEntries(R.array.drawer_bg_color_style_entries);
			drawerBgColorPre.setOnPreferenceChangeListener(
					new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(
								Preference preference, Object newValue) {
							if (!(newValue instanceof String)) {
								return false;
							}
							if (styleEntryValue.equals("Custom")
									&& !newValue.equals("Custom")) {
								Toast.makeText(
										mContext,
										R.string.pref_drawer_bg_custom_alert,
										Toast.LENGTH_SHORT)
										.show();
							}
							setBackgroundAlpha();
							((Launcher) mContext).mAppsCustomizeContent
							.onBgColorChanged();
							// This is the Preference change-listener verdict: false, given for
							// Blur wallpaper, tells the preference not to keep the new value.
							return !newValue.equals("Blur wallpaper");
						}
					});

			drawerBgColorPre.showDialog(null);
			break;
		}

		case 304: {
			DrawerPrefActivity.startSettingDrawer(mContext);

			try {
				EventTracker.logEvent(mContext, "DrawerMenu",
						"kkSetting");
			} catch (Exception e) {
			}
			break;
		}

		// When hidden apps are locked and an unlock pattern is stored, the unlock screen starts
		// with request code 1101; with no lock or an empty pattern the hidden-apps list opens
		// directly.
		case 303: {
			Context context = mContext;
			boolean isLocked = SettingData
					.getCommonLockHiddenApp(context);
			if (isLocked) {
				String pattern = SettingData
						.getCommonChangeUnlockPattern(context);
				if (!TextUtils.isEmpty(pattern)) {
					UnlockPatternActivity.startUnlockActivity(context,
							1101, null,
							null);
				} else {
					startHideAppsShowActivity();
				}
			} else {
				startHideAppsShowActivity();
			}
			try {
				EventTracker.logEvent(mContext, "DrawerMenu",
						"hideApp");
			} catch (Exception e) {
			}
			break;
		}

		// Opens any activity in the APP_MARKET category; a missing handler throws, and that
		// exception is dropped.
		case 300: {
			final Intent intent = new Intent(Intent.ACTION_MAIN)
			.addCategory("android.intent.category.APP_MARKET");
			try {
				mContext.startActivity(intent);
			} catch (Exception e) {
			}
			try {
				EventTracker.logEvent(mContext, "DrawerMenu",
						"market");
			} catch (Exception e) {
			}
			break;
		}
		}
	}
	
	final boolean isTransitioning() {
        return mInTransition;
    }
	
	/**
	 * Forwards to the pane first, then marks the transition. On the way to the workspace the
	 * siblings below become visible again, the nav bar hides unless in pull-up mode, and the
	 * banner is removed. On the way in, the content shows and nearby pages start loading. A reset
	 * deferred by reset() runs here.
	 */
	@Override
	public final void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
	    mAppsCustomizePane.onLauncherTransitionPrepare(l, animated, toWorkspace);

	    mInTransition = true;
	    mTransitioningToWorkspace = toWorkspace;
	    if (toWorkspace) {
	        setVisibilityOfSiblingsWithLowerZOrder(VISIBLE);
	        if (mNavBar != null && !Launcher.ALL_APPS_PULL_UP) {
				mNavBar.setVisibility(View.INVISIBLE);
			}
	        if(mBannerContainerView != null){
	        	mBannerContainerView.setVisibility(View.GONE);
	        }
	    } else {	
	        // Transitioning into the drawer: show its content
	        mContent.setVisibility(View.VISIBLE);
	        mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
	        if (mNavBar != null && (mAppsCustomizePane.mIsScrollVertical ||
	        		Launcher.ALL_APPS_PULL_UP)) {
				mNavBar.setVisibility(View.VISIBLE);
			}
	        if(mBannerContainerView != null){
	        	mBannerContainerView.setVisibility(View.VISIBLE);
	        	// The pages end above the banner, which sits over the content's bottom margin.
	        	mBannerContainerView.measure(0, 0);
	        	// Example: a 150 px banner with a 146 px margin over content with a 126 px bottom
	        	// margin gives the pane 170 px of bottom padding. measure(0, 0) measures the
	        	// banner with both dimensions unspecified.
	        	mAppsCustomizePane.setPadding(mAppsCustomizePane.getPaddingLeft(), mAppsCustomizePane.getPaddingTop(),
	        			mAppsCustomizePane.getPaddingRight(), mBannerContainerView.getMeasuredHeight()
	        			+ ((LayoutParams) mBannerContainerView.getLayoutParams()).bottomMargin
	        			- ((LayoutParams) mContent.getLayoutParams()).bottomMargin);
	        }
	    }
	    if (mResetAfterTransition) {
	        mAppsCustomizePane.reset();
	        mResetAfterTransition = false;
	    }
	}

	/**
	 * Uses a hardware layer only for animated transitions on accelerated windows, and not in
	 * pull-up mode. An exception from buildLayer is ignored, so the transition still starts.
	 */
	@Override
	public final void onLauncherTransitionStart(Launcher l, boolean animated) {
		if (animated && isHardwareAccelerated()) {
			if (!Launcher.ALL_APPS_PULL_UP) {
				setLayerType(LAYER_TYPE_HARDWARE, null);
			}
			try {
				buildLayer();
			} catch (Exception e) {
			}
		}
		l.dismissWorkspaceCling(null);
	}

	@Override
	public final void onLauncherTransitionStep(float t) {
	}

	/**
	 * Clears the transition flag and drops the layer. After opening it shows the cling, loads the
	 * pages around the current one, hides the siblings below so only the drawer draws, and logs
	 * the open.
	 */
	@Override
	public final void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
	    mAppsCustomizePane.onLauncherTransitionEnd(l, animated, toWorkspace);
	    mInTransition = false;
	    if (animated) {
	        setLayerType(LAYER_TYPE_NONE, null);
	    }
	    if (!toWorkspace) {
			mAppsCustomizePane.showAllAppsCling();
			mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
			setVisibilityOfSiblingsWithLowerZOrder(INVISIBLE);
			try {
				UsageStaUtil.logDrawerOpen(mContext, l.getDragLayer());
			} catch (Exception e) {
			}
		}
	}
	
	private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
        // Sets the visibility of the visible siblings drawn below this view
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
        	ViewGroup contents = ((Launcher) getContext()).mOverviewPanel;
            int count = parent.getChildCount();
            if (isChildrenDrawingOrderEnabled()) {
                // The z-order can't be determined with a custom drawing order
                throw new RuntimeException("Failed; can't get z-order of views");
            }
            // Children before this view in the parent's order are drawn under it; the loop stops
            // at this view, and GONE children are left untouched so they stay gone.
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child == this) {
                    break;
                } else if(child.getVisibility() != View.GONE){
                    child.setVisibility(visibility);
                }
            }
        }
    }

	/**
	 * Hides the content before starting the hidden-apps screen with request code 1001;
	 * onWindowVisible keeps it hidden while HideAppsShowActivity.isHideAppsShow is set.
	 */
	public void startHideAppsShowActivity() {
        setContentVisibility(View.INVISIBLE);
        HideAppsShowActivity.startActivity((Launcher) mContext,
                1001);
	}

	/**
	 * The ruler is visible only for sort style 0 with the A–Z bar enabled and all apps bound, or
	 * with no pane. For example, style 1 makes it GONE whatever else is set. In the N_vertical
	 * orientation it stays enabled and focusable but fully transparent.
	 */
	final void refreshShowRulerView() {
		boolean showRuler = 0 == mSortStyle
				&& mIsEnableAZ
				&& (mAppsCustomizePane == null
				|| mAppsCustomizePane.finishAllAppsBind);

		if (mAppsCustomizePane != null && mRulerView != null) {
			if (TextUtils
					.equals(SettingData.getDrawerOrientation(mContext),
							mContext.getResources()
							.getString(
									R.string.pref_drawer_slide_orientation_N_vertical))) {
				mRulerView.setFocusable(true);
				mRulerView.setEnabled(true);
				mRulerView.setAlpha(0f);
			} else {
				mRulerView.setFocusable(true);
				mRulerView.setEnabled(true);
				mRulerView.setAlpha(1f);
			}
		} else {
			mRulerView.setAlpha(1f);
		}
		if (showRuler) {
			setRulerViewVisibility(View.VISIBLE);
		} else {
			setRulerViewVisibility(View.GONE);
		}
	}

	/**
	 * Circle mode gives the ruler a right padding with margins that keep it clear of the page
	 * indicator; other modes use top, right and bottom padding with all margins zeroed. The params
	 * are changed in place without a setLayoutParams call.
	 */
	final void setRulerViewLayout() {
		if (mRulerView != null) {
		    Resources resources = getResources();
		    final DisplayMetrics metrics = resources.getDisplayMetrics();
			if (Launcher.isCircle) {
				mRulerView.setPadding(0, 0,
						DynamicGrid.pxFromDp(5, metrics), 0);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRulerView
						.getLayoutParams();
				params.setMargins(
						0,
						DynamicGrid.pxFromDp(6, metrics),
						DynamicGrid.pxFromDp(7, metrics),
						resources
								.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset)
								+ DynamicGrid.pxFromDp(9, metrics));
			} else {
				mRulerView.setPadding(0,
						DynamicGrid.pxFromDp(7, metrics),
						DynamicGrid.pxFromDp(5, metrics),
						DynamicGrid.pxFromDp(8, metrics));
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRulerView
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
			}
		}
	}

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void setRulerViewVisibility(int visibility) {
		if (mRulerView != null) {
			mRulerView.setVisibility(visibility);
		}
	}
	
	public final BannerAdContainerView getBannerContainerView(){
		return mBannerContainerView;
	}
	
	/**
	 * Keeps focus out of the children while the drawer is not visible, so key navigation cannot
	 * land in a hidden drawer.
	 */
	@Override
    public int getDescendantFocusability() {
        return getVisibility() != View.VISIBLE ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : super.getDescendantFocusability();
    }
	
	/** The search hint shows the logo chosen in SearchStyleActivity, read again each time the launcher shows. */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Runs on every window visibility change, hiding included, so the logo follows the
		// search-bar setting.
		TextView hint = (TextView) findViewById(R.id.apps_drawer_search_hint);
		if (hint != null) {
			hint.setCompoundDrawablesWithIntrinsicBounds(SearchDrawable.getLogoId(getResources(), SettingData.getSearchBarLogo(mContext)), 0, 0, 0);
		}
	}

	/**
	 * Acts only while the drawer is visible. The content stays hidden while the hidden-apps screen
	 * is flagged, and pages near the current one are loaded through both loadAssociatedPages
	 * overloads.
	 */
	public final void onWindowVisible() {
        if (getVisibility() == View.VISIBLE) {

            if (HideAppsShowActivity.isHideAppsShow) {
                setContentVisibility(View.INVISIBLE);
            } else {
                setContentVisibility(View.VISIBLE);
            }
			
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(),true);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        }
    }

    /**
     * Returns null when the layout has no gift box container.
     */
    public final View getGiftBoxView() {
    	return mGiftBoxContainer;
    }
}
