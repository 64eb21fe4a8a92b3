/*
 * Owns the memory card's views and state and shares them through package-private fields with its
 * click listener and background tasks. Taps are handled by CleanupToolClickListener, while refresh
 * and resume start CleanupInfoTask. Both startCleanup and refresh are skipped while loading is
 * true. The child views are looked up in onFinishInflate, so they exist only after inflation.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;

/**
 * The memory boost card: a bar of the memory in use with the used and free sizes under it. A tap
 * stops other apps' background processes and animates the bar to the new figure.
 */
public class CleanupToolView extends LinearLayout {
    Context context;
    TextView usedTextView;
    TextView remainingTextView;
    /** The background style; style 4 words the sizes as a booster does. */
    int backgroundStyle;
    ProgressBar progressBar;
    float savedProgress;
    float displayProgress = -1f;
    long savedUsedMemory;
    Runnable progressRunnable;
    boolean loading;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The style is read once here, so a later change needs a new view.
        backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        setOnClickListener(new CleanupToolClickListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.cleanupProgress);
        usedTextView = (TextView) findViewById(R.id.cleanupUsed);
        remainingTextView = (TextView) findViewById(R.id.cleanupFree);
    }

    /** Starts a clean unless one is running. */
    public void startCleanup() {
        if (!loading) {
            new MemoryCleanupTask(this).execute();
        }
    }

    /** Shows the memory as it is now, unless a clean is running. */
    public void refresh() {
        if (!loading) {
            new CleanupInfoTask(this).execute();
        }
    }

    /** Stops the bar's animation while the sidebar is hidden. */
    public void pause() {
        if (progressRunnable != null) {
            // Removing the runnable from progressBar stops it only if it was posted there. resume
            // refreshes the figures but does not repost it.
            progressBar.removeCallbacks(progressRunnable);
        }
    }

    public void resume() {
        refresh();
    }
}
