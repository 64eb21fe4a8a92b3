/*
 * Click listener for the show-notification checkbox, which keeps that setting tied to the app's
 * MyAccessibilityService being enabled.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.battery.battery.MyAccessibilityService;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.SystemUIUtils;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$63 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$63(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The service id has the form package name, slash, canonical class name. The prompt
        // appears only when the box is on and that service is not enabled.
        if (this.launcherSetting.pref_desktop_show_notification.isChecked() && !SystemUIUtils.isAccessibilityEnabled(this.launcherSetting, this.launcherSetting.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName())) {
            MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
            // The yes button is handled by LauncherSetting$75, which receives this dialog; no has
            // a null listener.
            materialDialog.setTitle(R.string.pref_desktop_show_notification_title).setMessage(R.string.pref_desktop_show_notification_content).setPositiveButton(R.string.yes, new LauncherSetting$75(this.launcherSetting, materialDialog)).setNegativeButton(R.string.no, null).show();
            // The box is unchecked right away, so the setting is off while the service is not
            // enabled.
            this.launcherSetting.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}
