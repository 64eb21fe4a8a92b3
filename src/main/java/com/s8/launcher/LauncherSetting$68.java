/*
 * On the color-theme action, switches the icon-theme setting to the built-in color theme. It
 * updates the preference summary and stores the theme's package name and app name in SettingData.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$68 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$68(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.s8.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.android_color_theme));
            // With EXTRA_PREF_CHANGE true, the package name is set twice: first to
            // com.s8.launcher, then to the color theme. Without the extra, only the second call
            // runs.
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.launcherSetting, "com.s8.launcher");
            }
            SettingData.setThemePackageName(this.launcherSetting, "com.s8.launcher.colortheme");
            SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.android_color_theme));
        }
    }
}
