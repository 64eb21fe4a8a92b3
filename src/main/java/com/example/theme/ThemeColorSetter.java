/*
 * Stores the colour synchronously with commit, so the value is saved before the broadcast goes
 * out, then sends the setting broadcast.
 */
package com.example.theme;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Turns on the colour theme: icons drawn in one accent colour. The colour is stored and the
 * launcher's settings receive ACTION_COLOR_THEME_SETTING and store the theme; EXTRA_PREF_CHANGE
 * makes the stored theme change even when the colour theme was already chosen, so the icons are
 * drawn again.
 */
public final class ThemeColorSetter {

    private ThemeColorSetter() {
    }

    public static void applyColor(Context context, String packageName, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_theme_color", color).commit();
        // setPackage limits delivery to receivers in packageName.
        context.sendBroadcast(new Intent("com.s8.launcher.ACTION_COLOR_THEME_SETTING").setPackage(packageName)
                .putExtra("EXTRA_PREF_CHANGE", true));
    }
}
