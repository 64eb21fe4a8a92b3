/*
 * One receiver, registered twice by Launcher.setupDrawer: once for the folder action and once for
 * package changes.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Rebuilds the drawer when apps come or go, and makes the drawer folders that settings chose. */
final class Launcher$AppsReceiver extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$AppsReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT".equals(intent.getAction())) {
            // A missing list arrives as null, which addDrawerFolder ignores.
            launcher.addDrawerFolder(intent.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
        } else {
            // Every other action, that is a package added, removed or changed, reloads the whole
            // apps list.
            launcher.bindAllApps();
        }
    }
}
