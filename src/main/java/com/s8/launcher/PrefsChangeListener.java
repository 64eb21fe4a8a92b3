package com.s8.launcher;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Passes each change of the default preferences on to the sidebar. Switching the sidebar off
 * sends the service its sidebar stop command (301).
 */
final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final LauncherService service;

    PrefsChangeListener(LauncherService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        service.updatePrefs(service, prefs, key);
        if ("pref_desktop_enable_side_bar".equals(key) && !prefs.getBoolean(key, true)) {
            service.startService(new Intent(service, LauncherService.class)
                    .setAction("com.s8.launcher.LauncherService.ACTION_SIDEBAR").setFlags(301));
        }
    }
}
