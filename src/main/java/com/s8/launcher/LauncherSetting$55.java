/*
 * Change listener for the desktop vertical margin list. It records the change and sets the list's
 * summary from pref_desktop_margin_entries.
 */
package com.s8.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$55 implements Preference.OnPreferenceChangeListener {
    final ListPreference pref_desktop_vertical_margin;
    final LauncherSetting launcherSetting;

    LauncherSetting$55(LauncherSetting launcherSetting, ListPreference listPreference) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_vertical_margin = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        String[] stringArray = this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The new value is an index string into the entries array; for example, "0" shows the
        // first entry. An index past the end of the array throws ArrayIndexOutOfBoundsException.
        this.pref_desktop_vertical_margin.setSummary(stringArray[Integer.parseInt((String) obj)]);
        // True stores the new value.
        return true;
    }
}
