/*
 * The click handler for the brightness-permission prompt in the torch screen.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.charging.util.PromptDialog;

/**
 * The prompt's grant button: opens the system page where the user lets the app change the
 * brightness, and closes the prompt.
 */
final class SettingsClickListener implements View.OnClickListener {
    final TorchActivity activity;
    final PromptDialog dialog;

    SettingsClickListener(TorchActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The package: URI points the write-settings page at this app. The dialog is dismissed
        // only after startActivity returns, so an exception there leaves the prompt open.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
        dialog.dismiss();
    }
}
