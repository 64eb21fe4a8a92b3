/*
 * Handles the notify button in hidden-apps mode by showing a confirmation dialog. Its OK button
 * runs HideAppsShowActivity$3$1 with that dialog. Cancel gets no listener.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class HideAppsShowActivity$3 implements View.OnClickListener {
    final HideAppsShowActivity activity;
    HideAppsShowActivity$3(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is passed to the OK handler so that handler can act on it.
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.hide_apps_notify_dialog_title).setMessage(R.string.hide_apps_notify_dialog_content).setPositiveButton(R.string.ok, new HideAppsShowActivity$3$1(this, dialog)).setNegativeButton(R.string.cancel, null).show();
    }

}
