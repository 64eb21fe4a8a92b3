/*
 * Asks for confirmation before restoring defaults. After recording the click, it shows a
 * MaterialDialog whose confirm button is handled by LauncherSetting$78 and whose cancel button has
 * no listener.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$13 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$13(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
        // LauncherSetting$78 receives both the activity and this dialog. Cancel is given a null
        // listener.
        materialDialog.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new LauncherSetting$78(this.launcherSetting, materialDialog)).setNegativeButton(R.string.cancel, null).show();
        return false;
    }
}
