/*
 * Handles a dialog button: closes the dialog, then opens the system's application settings from
 * the activity held by the enclosing listener.
 */
package com.s8.launcher;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/** Opens the system's app settings, where the hidden apps' notifications are turned off. */
final class HideAppsShowActivity$3$1 implements View.OnClickListener {
    final HideAppsShowActivity$3 listener;
    final MaterialDialog dialog;

    HideAppsShowActivity$3$1(HideAppsShowActivity$3 listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the dialog is not still showing when the user comes back from
        // settings.
        dialog.dismiss();
        listener.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
    }
}
