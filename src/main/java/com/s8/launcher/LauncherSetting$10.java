/*
 * Records the click through LauncherSetting.GAOnPreferenceClick, then passes the settings
 * activity, this package's name and the colorAccent resource color to ThemeColorSetter.applyColor.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.example.theme.ThemeColorSetter;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$10 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$10(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        ThemeColorSetter.applyColor(this.launcherSetting, "com.tormedex.theme.slauncher.galaxy.s9", this.launcherSetting.getResources().getColor(R.color.colorAccent));
        // Returning false marks the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
