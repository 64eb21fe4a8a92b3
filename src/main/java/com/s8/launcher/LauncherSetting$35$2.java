/*
 * Acts on the UserFonts and MaterialDialog passed in at construction: the scan is stopped first,
 * and only then is the dialog dismissed.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.data.UserFonts;
import com.s8.launcher.dialog.MaterialDialog;

/** Cancel in the scan dialog: stops the scan and closes the dialog. */
final class LauncherSetting$35$2 implements View.OnClickListener {
    final LauncherSetting$35 clickListener;
    final UserFonts userFonts;
    final MaterialDialog dialog;

    LauncherSetting$35$2(LauncherSetting$35 clickListener, UserFonts userFonts, MaterialDialog dialog) {
        this.clickListener = clickListener;
        this.userFonts = userFonts;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.userFonts.StopScan();
        this.dialog.dismiss();
    }
}
