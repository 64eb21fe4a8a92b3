/*
 * Clears the default SharedPreferences with commit, which writes to disk before returning, and
 * then kills the process. A deferred write could be lost once the process ends on the next line.
 */
package com.s8.launcher;

import android.preference.PreferenceManager;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/** Confirms "restore defaults": every setting is cleared and the launcher restarts on them. */
final class LauncherSetting$78 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    LauncherSetting$78(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(this.launcherSetting).edit().clear().commit();
        this.dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
