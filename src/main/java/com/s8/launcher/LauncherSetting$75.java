/*
 * Sends the user to the system accessibility settings and then closes the dialog. A device without
 * that screen throws ActivityNotFoundException, which is swallowed, so the dialog closes either
 * way.
 */
package com.s8.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/** "Yes" to the badge notice: opens the accessibility settings, where the service is enabled. */
final class LauncherSetting$75 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    LauncherSetting$75(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.launcherSetting.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
        }
        this.dialog.dismiss();
    }
}
