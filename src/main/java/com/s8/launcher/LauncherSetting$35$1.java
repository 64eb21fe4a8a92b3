/*
 * Holds the UserFonts it was built with and calls StopScan on it whenever the dialog is dismissed,
 * by a button or otherwise.
 */
package com.s8.launcher;

import android.content.DialogInterface;

import com.s8.launcher.data.UserFonts;

/** Closing the scan dialog in any way stops the font scan. */
final class LauncherSetting$35$1 implements DialogInterface.OnDismissListener {
    final LauncherSetting$35 clickListener;
    final UserFonts userFonts;

    LauncherSetting$35$1(LauncherSetting$35 clickListener, UserFonts userFonts) {
        this.clickListener = clickListener;
        this.userFonts = userFonts;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.userFonts.StopScan();
    }
}
