/*
 * The touch handler posts CheckForShortPress on each down and removes it on up or cancel, so only
 * a touch held past the tap timeout fires onShortPress. cleanUpShortPress follows on release only
 * when that happened. sShortpressTarget is shared by all instances and cleared only through
 * resetShortPressTarget, not by a release.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * An entry of the edit mode's widget or wallpaper pages: a preview with a name below. A touch
 * held for a tap's time is a short press, told to mShortPressListener; only one widget at a
 * time is the short-press target.
 */
public class PagedViewWidget extends LinearLayout {
    static PagedViewWidget sShortpressTarget;
    ShortPressListener mShortPressListener;
    boolean mShortPressTriggered;
    /**
     * One runnable per widget, so removeCallbacks finds the very one that was posted.
     */
    private final Runnable mPendingCheckForShortPress = new PagedViewWidget$CheckForShortPress(this);

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void resetShortPressTarget() {
        sShortpressTarget = null;
    }

    /**
     * These setters find their views by id in the inflated layout on every call.
     */
    void applyPreview(FastBitmapDrawable preview) {
        ((ImageView) findViewById(R.id.widget_preview)).setImageDrawable(preview);
    }

    void setWidgetNameColor(int color) {
        ((TextView) findViewById(R.id.widget_name)).setTextColor(color);
    }

    /** The previews come later from the loader; these name the entry. */
    void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] cellSpan, WidgetPreviewLoader loader) {
        ((TextView) findViewById(R.id.widget_name)).setText(info.label);
    }

    void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        ((TextView) findViewById(R.id.widget_name)).setText(info.loadLabel(pm));
    }

    void applyFromLauncherAppWidgetInfo(LauncherAppWidgetInfo info, WidgetPreviewLoader loader) {
        int title = LauncherKKWidgetHost.getWidgetTitle(info);
        // A title of 0 leaves the name as it was.
        if (title != 0) {
            ((TextView) findViewById(R.id.widget_name)).setText(title);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first, so the pressed state and clicks still work.
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each down, so an earlier touch's short press does not lead to a
                // cleanup now.
                mShortPressTriggered = false;
                postDelayed(mPendingCheckForShortPress, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mPendingCheckForShortPress);
                if (mShortPressTriggered && mShortPressListener != null) {
                    mShortPressListener.cleanUpShortPress();
                }
                break;
        }
        // Always true, so the up or cancel arrives here and the pending check is removed.
        return true;
    }

    interface ShortPressListener {
        void onShortPress(android.view.View v);

        void cleanUpShortPress();
    }
}
