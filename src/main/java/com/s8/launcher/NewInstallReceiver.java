/*
 * Starts NewInstallNotifyService with the added package's name.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A package was added (LauncherApplication registers this for ACTION_PACKAGE_ADDED): the
 * new-install card is shown for it, but not for an update.
 */
public class NewInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_REPLACING is true for an update; without a data URI there is no package to show.
        if (intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // A package URI's scheme-specific part is the package name.
            NewInstallNotifyService.start(context, intent.getData().getSchemeSpecificPart());
        }
    }
}
