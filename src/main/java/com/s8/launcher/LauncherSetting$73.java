/*
 * Click handler for the confirm button of a backup dialog. It reads the title from the EditText
 * and refuses an empty one with a toast. Otherwise it backs up data under that name through
 * BackupUtil.
 */
package com.s8.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.BackupUtil;
import com.s8.launcher.util.FileUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$73 implements View.OnClickListener {
    final EditText backupTitle;
    final Context context;
    final MaterialDialog dialog;

    LauncherSetting$73(EditText editText, Context context, MaterialDialog materialDialog) {
        this.backupTitle = editText;
        this.context = context;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // Prefixing "" turns the Editable into a String. A title of zero characters shows the
        // toast, and the dialog stays open.
        if (TextUtils.isEmpty("" + this.backupTitle.getText())) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
        } else {
            try {
                BackupUtil.backupData(this.context, "" + this.backupTitle.getText());
            } catch (Exception e) {
                Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
                // If the backup fails, the folder at the base backup path plus "/" plus the title
                // is deleted; for example, a title of home removes <base>/home.
                BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.backupTitle.getText());
            }
            // The dialog closes after both success and failure, but not after an empty title.
            this.dialog.dismiss();
        }
    }
}
