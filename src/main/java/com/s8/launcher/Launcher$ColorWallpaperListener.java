/*
 * Registered on the default shared preferences in Launcher.onCreate and removed in onDestroy; it
 * reacts to one key only.
 */
package com.s8.launcher;

import android.content.SharedPreferences;

import com.s8.launcher.setting.data.SettingData;

/** A colour chosen in edit mode's wallpapers becomes the wallpaper. */
final class Launcher$ColorWallpaperListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Launcher mLauncher;

    Launcher$ColorWallpaperListener(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("pref_desktop_kk_color_wallpaper".equals(key)) {
            // The colour is read back through SettingData rather than from prefs.
            mLauncher.paintColorWallpaper(SettingData.getDesktopKKColorWallpaper(mLauncher));
        }
    }
}
