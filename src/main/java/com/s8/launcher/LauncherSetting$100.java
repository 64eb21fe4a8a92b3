/*
 * Click on the dialog's button: asks for the home-app screen through makeDefaultLauncherPre with
 * the stored activity, then dismisses the dialog, which fires its dismiss listener.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/** The default-launcher dialog's button: opens the system's choice of home app. */
final class LauncherSetting$100 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final LauncherSetting context;
    final MaterialDialog dialog;

    LauncherSetting$100(LauncherSetting launcherSetting, LauncherSetting context, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LauncherSetting.makeDefaultLauncherPre(this.context);
        this.dialog.dismiss();
    }
}
