/*
 * Item-click listener for the backup list. It remembers the clicked position and asks for restore
 * confirmation in a MaterialDialog.
 */
package com.s8.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$OnRestoreDialogListener implements AdapterView.OnItemClickListener {
    /**
     * Position of the last clicked item, which LauncherSetting$OnRestoreDialogListener$1 reads
     * when yes is pressed. Each click overwrites it.
     */
    int clickItem;
    final LauncherSetting launcherSetting;

    LauncherSetting$OnRestoreDialogListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.clickItem = position;
        MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
        // The no button has a null listener; nothing is restored unless yes is pressed.
        materialDialog.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context).setPositiveButton(R.string.yes, new LauncherSetting$OnRestoreDialogListener$1(this, materialDialog)).setNegativeButton(R.string.no, null).show();
    }
}
