/*
 * Keeps two overlay windows: a thin handle added as soon as the manager is made, and the panel,
 * built lazily on its first showing, when two ads are also requested. Tapping the handle shows the
 * panel. A touch outside it, or a screen started from it through TaskContext, hides it. The
 * handleShowing and overlayShowing flags record whether each view is really attached, so adds and
 * removes stay matched and repeated calls do nothing. release drops the panel, so the next showing
 * builds it afresh; that is how a night-mode change takes effect.
 */
package com.s8.sidebar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.ads.NativeAd;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SidebarContainerView;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.SidebarAdapter;

/**
 * Shows the sidebar panel in a window over other apps. A handle at the right edge of the screen
 * opens it; a touch outside it closes it. The panel is built on first showing and kept until the
 * manager is released.
 */
public class SidebarManager implements View.OnClickListener, View.OnTouchListener, NativeAd.AdListener {
    private final Context context;
    private final WindowManager windowManager;
    private final View handle;
    private boolean handleShowing;
    private SidebarContainerView panel;
    private boolean overlayShowing;
    NativeAd bannerAd;

    public SidebarManager(Context context) {
        // Everything built here uses the wrapping context, so a screen started from the panel
        // hides the panel.
        this.context = new TaskContext(context, this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handle = new View(this.context);
        handle.setBackgroundColor(context.getResources().getColor(R.color.sidebarHandle));
        handle.setOnClickListener(this);
        setHandleVisible(true);
    }

    /** A window of TYPE_PHONE, over other apps (SYSTEM_ALERT_WINDOW). */
    private static WindowManager.LayoutParams windowParams(int width, int height, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSLUCENT);
        // Bottom-right gravity makes the x and y offsets count from the right and bottom edges.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        return params;
    }

    private WindowManager.LayoutParams handleParams() {
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = windowParams((int) (8 * density), (int) (96 * density),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Lifts the handle above the dock height loaded in the configuration.
        params.y = SidebarConfiguration.getInstance(context).handleBottom;
        return params;
    }

    /** The window manager refuses overlays when the user has not allowed them. */
    private boolean addWindow(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
            return true;
        } catch (RuntimeException e) {
            Log.w("SidebarManager", "no overlay window", e);
            return false;
        }
    }

    public void setHandleVisible(boolean visible) {
        if (visible && !handleShowing) {
            // A refused window leaves the flag false, so a later call tries again.
            handleShowing = addWindow(handle, handleParams());
        } else if (!visible && handleShowing) {
            windowManager.removeView(handle);
            handleShowing = false;
        }
    }

    public void showOverlay() {
        if (overlayShowing) {
            return;
        }
        // Ads are requested only when a panel is built, not at each showing.
        if (panel == null) {
            panel = new SidebarContainerView(context, SidebarConfiguration.getInstance(context).night);
            panel.getView().setOnTouchListener(this);
            bannerAd = new NativeAd(context, "sidebar_banner");
            bannerAd.setAdListener(this);
            bannerAd.loadAd();
            NativeAd listAd = new NativeAd(context, "sidebar_native");
            listAd.setAdListener(this);
            listAd.loadAd();
        }
        // The panel takes 85% of the screen width, for example 918 px on a 1080 px screen.
        int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
        // Watching outside touches delivers ACTION_OUTSIDE to onTouch; because the window is not
        // focusable, keys and input stay with the app beneath.
        overlayShowing = addWindow(panel.getView(), windowParams(width, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH));
        if (overlayShowing) {
            // the see-through backgrounds start hidden (SidebarContainerView.initView)
            Drawable background = panel.getView().getBackground();
            if (background != null) {
                background.setAlpha(255);
            }
            panel.resumeHolders();
        }
    }

    public void hideOverlay() {
        if (overlayShowing) {
            // Holders are paused before the view leaves the window.
            panel.pauseHolders();
            windowManager.removeView(panel.getView());
            overlayShowing = false;
        }
    }

    public boolean isOverlayShowing() {
        return overlayShowing;
    }

    public void onConfigurationChanged() {
        if (handleShowing) {
            windowManager.updateViewLayout(handle, handleParams());
        }
    }

    /** A change of night mode rebuilds the panel at its next showing; the dock's height moves the handle. */
    public void onPrefsChanged(String key) {
        // A panel on screen is not dropped, so a night-mode change made while it shows waits for
        // another change made while it is hidden.
        if ("pref_night_mode_enable".equals(key) && !overlayShowing) {
            release();
        }
        onConfigurationChanged();
    }

    /** Takes the panel and the handle off the screen. */
    public void stop() {
        // The panel object is kept, so showing it again reuses it.
        hideOverlay();
        setHandleVisible(false);
    }

    public void release() {
        if (panel != null) {
            // Dropping the panel also stops its news receiver; the handle stays.
            panel.unregisterNewsReceiver(context);
            panel = null;
        }
    }

    @Override
    public void onClick(View v) {
        showOverlay();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            hideOverlay();
            return true;
        }
        return false;
    }

    /** A served ad fills the banner row (the banner placement) or the row among the news. */
    @Override
    public void onAdLoaded(NativeAd ad) {
        // An ad that arrives after release has no panel to fill.
        if (panel == null) {
            return;
        }
        SidebarAdapter adapter = (SidebarAdapter) panel.recyclerView.getAdapter();
        // Any ad other than the banner request counts as the list ad.
        if (ad == bannerAd) {
            adapter.bannerAd = ad;
            adapter.showAdSpace = true;
        } else {
            adapter.nativeAd = ad;
            adapter.hasExtraRow = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(NativeAd ad, String error) {
        Log.i("SidebarManager", "no ad: " + error);
    }
}
