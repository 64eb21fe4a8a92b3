/*
 * Change listener for the set-default-launcher switch, and every change sets
 * mRecheckDefaultLauncher. Turning the switch on while it is not yet checked shows a dialog whose
 * message depends on Build.BRAND. That dialog's positive button is handled by LauncherSetting$100
 * and its dismissal by LauncherSetting$99. Turning the switch off while it is still checked calls
 * makeDefaultLauncherPre instead.
 */
package com.s8.launcher;

import android.os.Build;
import android.preference.Preference;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$71 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$71(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        // Set on every change, whichever branch runs below.
        this.launcherSetting.mRecheckDefaultLauncher = true;
        // obj is the switch's new Boolean value. isChecked still holds the old state, because the
        // change listener runs before the new value is stored.
        if (((Boolean) obj).booleanValue()) {
            if (!this.launcherSetting.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
                // Brand matching is exact and case-sensitive, so any other spelling falls through
                // to the generic message.
                String brand = Build.BRAND;
                if (brand.equals("Xiaomi")) {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (brand.equals("Meizu")) {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (brand.equals("HONOR")) {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
                }
                materialDialog.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new LauncherSetting$100(this.launcherSetting, this.launcherSetting, materialDialog)).setOnDismissListener(new LauncherSetting$99(this.launcherSetting)).show();
            }
        } else if (this.launcherSetting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
        }
        // True accepts the new value in every case, even before the dialog is answered.
        return true;
    }
}
