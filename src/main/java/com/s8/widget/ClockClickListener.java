/*
 * Click handler that starts the clock view's clockIntent from that view's context, and shows a
 * short toast instead if no installed activity can take it.
 */
package com.s8.widget;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** A tap on the clock opens the clock app. */
final class ClockClickListener implements View.OnClickListener {
    final ClockWidgetView clock;

    ClockClickListener(ClockWidgetView clock) {
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        try {
            clock.getContext().startActivity(clock.clockIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(clock.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
