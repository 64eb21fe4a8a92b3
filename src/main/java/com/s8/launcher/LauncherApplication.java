/*
 * Sets up process-wide state when the app starts: a static context for code that has none, the
 * LauncherAppState instance, and a receiver for newly added packages.
 */
package com.s8.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LauncherApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LauncherAppState.setApplicationContext(this);
        registerNewInstallReceiver();
    }

    /** Registered while the app runs, which the home screen's process keeps doing. */
    private void registerNewInstallReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, so the filter matches them only with
        // this scheme.
        filter.addDataScheme("package");
        registerReceiver(new NewInstallReceiver(), filter);
    }
}
