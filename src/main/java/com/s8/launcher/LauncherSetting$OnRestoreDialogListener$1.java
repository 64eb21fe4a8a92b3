/*
 * Confirm handler for the restore dialog. It restores the backup file at index clickItem of
 * inFiles, then schedules LauncherSetting$OnRestoreDialogListener$1$1 to run 1000 ms later.
 */
package com.s8.launcher;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.BackupUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$OnRestoreDialogListener$1 implements View.OnClickListener {
    final LauncherSetting$OnRestoreDialogListener listener;
    final MaterialDialog dialog;

    LauncherSetting$OnRestoreDialogListener$1(LauncherSetting$OnRestoreDialogListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // clickItem indexes inFiles, so the list positions must follow that array's order.
            BackupUtil.restoreData(this.listener.launcherSetting, this.listener.launcherSetting.inFiles[this.listener.clickItem]);
            // The delayed task is posted only when restoreData returns without throwing. The new
            // Handler is bound to the looper of the thread running this click.
            new Handler().postDelayed(new LauncherSetting$OnRestoreDialogListener$1$1(this), 1000L);
        } catch (Exception e) {
            Toast.makeText(this.listener.launcherSetting, R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed after both success and error.
        this.dialog.dismiss();
    }
}
