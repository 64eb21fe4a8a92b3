/*
 * Marks the launcher dirty through Launcher.setDirty whenever a drawer preference changes;
 * returning true lets the preference store the new value.
 */
package com.s8.launcher;

import android.preference.Preference;

/** A drawer setting that the drawer reads when it is built: the launcher rebuilds when it shows again. */
final class DrawerPrefActivity$DirtyListener implements Preference.OnPreferenceChangeListener {
    private final DrawerPrefActivity activity;

    DrawerPrefActivity$DirtyListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Launcher.setDirty(activity);
        return true;
    }
}
