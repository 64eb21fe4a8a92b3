/*
 * Handler that receives progress messages from UserFonts.ScanAvailablePkg and updates the scan
 * dialog built by LauncherSetting$35. Each message carries a UserFonts$WorkerArgs in obj and a
 * step code in arg1. Step 1 shows the package being scanned, step 2 shows the running count, and
 * step 3 ends the scan. At step 3 the font list is refreshed if results were saved, and the dialog
 * is dismissed.
 */
package com.s8.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.s8.launcher.data.UserFonts$WorkerArgs;
import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$35$3 extends Handler {
    final LauncherSetting$35 clickListener;
    final TextView pkgnameTextView;
    final TextView countTextView;
    final MaterialDialog dialog;

    LauncherSetting$35$3(LauncherSetting$35 clickListener, TextView pkgnameTextView, TextView countTextView, MaterialDialog dialog) {
        this.clickListener = clickListener;
        this.pkgnameTextView = pkgnameTextView;
        this.countTextView = countTextView;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The cast expects every message sent here to carry a WorkerArgs; any other obj throws
        // ClassCastException.
        UserFonts$WorkerArgs workerArgs = (UserFonts$WorkerArgs) message.obj;
        // arg1 tells which step of the font scan reported
        switch (message.arg1) {
            case 1:
                this.pkgnameTextView.setText(workerArgs.PkgName);
                break;
            case 2:
                // The count fills the placeholder of pref_theme_scan_font_count; for example, a
                // PkgCount of 12 is shown as 12.
                this.countTextView.setText(this.clickListener.launcherSetting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(workerArgs.PkgCount)}));
                break;
            case 3:
                // The font preference's list is reset only for a saved result, and only when that
                // preference is not null.
                if (workerArgs.isSave && this.clickListener.launcherSetting.pref_theme_select_font != null) {
                    this.clickListener.launcherSetting.pref_theme_select_font.resetArrayList();
                }
                try {
                    // The dialog may already be closed by cancel, so it is dismissed only while
                    // showing; exceptions from dismiss are caught.
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                break;
            // Unknown arg1 values change nothing.
            default:
                break;
        }
    }
}
