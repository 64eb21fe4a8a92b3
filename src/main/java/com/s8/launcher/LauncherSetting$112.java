/*
 * Click listener that reads the stored night-mode flag from SettingData and passes it to
 * SiderBarConfigActivity.setNightMode.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;

final class LauncherSetting$112 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$112(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SiderBarConfigActivity.setNightMode(this.launcherSetting, SettingData.getNightModeEnable(this.launcherSetting));
        // True marks the click as handled, so the preference's own click action does not run.
        return true;
    }
}
