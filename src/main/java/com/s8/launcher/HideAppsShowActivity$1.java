/*
 * Finishes the activity on any broadcast it receives. Which broadcasts those are depends on the
 * filter it is registered with.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the hidden-apps screen when the screen turns off. */
final class HideAppsShowActivity$1 extends BroadcastReceiver {
    final HideAppsShowActivity activity;

    HideAppsShowActivity$1(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
