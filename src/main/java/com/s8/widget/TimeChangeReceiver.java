/*
 * Ignores the intent's action and posts the clock's tick runnable to the clock's handler, so the
 * display update runs on that handler's thread.
 */
package com.s8.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Each minute, and when the time or time zone is changed, the clock shows the time again. */
final class TimeChangeReceiver extends BroadcastReceiver {
    final ClockWidgetView clock;

    TimeChangeReceiver(ClockWidgetView clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clock.handler.post(clock.tickRunnable);
    }
}
