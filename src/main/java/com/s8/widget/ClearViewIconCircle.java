/*
 * Builds a round fan badge above the inherited label, and spins an inner view two full turns over
 * one second when the label is tapped. The animator's events go to a CircleAnimatorListener that
 * holds this widget. finishClear starts a new ClearResultTask, and getClearResult hands out
 * whatever clearResult holds.
 */
package com.s8.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The 1x1 boost widget: an icon-like fan with the label "Boost". A tap spins the fan; when it
 * stops, ClearResultTask cleans and opens the result popup.
 */
public final class ClearViewIconCircle extends ShortcutStyleWidgetView implements View.OnClickListener {

    View fanView;
    Animator nextAnimator;
    ClearViewIconCircle$ClearListener clearListener;
    Object clearResult;
    private final Animator spin;

    public ClearViewIconCircle(Context context) {
        super(context);
        FrameLayout circle = new FrameLayout(context);
        circle.setBackgroundResource(R.drawable.clear_fan);
        fanView = new View(context);
        // The fan starts hidden; onClick makes it visible just before the spin starts.
        fanView.setVisibility(GONE);
        circle.addView(fanView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = circle;
        // The badge is added with zero width and height; resizeBadge runs next with the same
        // context.
        addView(badge, new FrameLayout.LayoutParams(0, 0));
        resizeBadge(context);
        // Taps are taken on the inherited label, not on the badge.
        label.setOnClickListener(this);
        // 0 to 720 degrees in 1000 ms is two full turns, about half a second for each turn.
        spin = ObjectAnimator.ofFloat(fanView, View.ROTATION, 0f, 720f).setDuration(1000);
        spin.addListener(new CircleAnimatorListener(this));
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.boost);
    }

    /** A tap while the fan spins does nothing. */
    @Override
    public void onClick(View v) {
        // isStarted stays true until the animation ends or is cancelled, so repeated taps neither
        // restart nor stack spins.
        if (!spin.isStarted()) {
            fanView.setVisibility(VISIBLE);
            spin.start();
        }
    }

    Object getClearResult() {
        return clearResult;
    }

    void finishClear() {
        // Each call makes a new task object.
        new ClearResultTask().execute();
    }
}
