/*
 * Resets the default-launcher checkbox from isDefaultLauncher whenever the dialog closes, so the
 * box shows the system's real home app whichever way the dialog was left.
 */
package com.s8.launcher;

import android.content.DialogInterface;

/**
 * When the default-launcher dialog closes, the box shows again whether this app is the home app,
 * since the change was accepted before the dialog was answered.
 */
final class LauncherSetting$99 implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$99(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.launcherSetting.pref_set_default_launcher.setChecked(LauncherSetting.isDefaultLauncher(this.launcherSetting));
    }
}
