/*
 * On screen-on, registers the clock's time receiver and posts one tick at once so the display
 * catches up. Any other action unregisters the time receiver and drops ticks already queued.
 */
package com.s8.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** While the screen is off the clock stops listening to the time; when it is on again it catches up. */
final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockWidgetView clock;

    ScreenStateReceiver(ClockWidgetView clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            clock.registerTimeReceiver();
            clock.handler.post(clock.tickRunnable);
        } else {
            clock.unregisterTimeReceiver();
            clock.handler.removeCallbacks(clock.tickRunnable);
        }
    }
}
