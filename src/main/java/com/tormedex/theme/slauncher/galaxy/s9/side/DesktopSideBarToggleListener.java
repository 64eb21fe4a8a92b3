/*
 * Keeps the desktop sidebar switch in step with both the activity's sidebarEnabled field and the
 * pref_desktop_enable_side_bar preference. On every toggle it updates the field first and then
 * commits the preference.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class DesktopSideBarToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SiderBarConfigActivity activity;

    DesktopSideBarToggleListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.sidebarEnabled = isChecked;
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_desktop_enable_side_bar", isChecked).commit();
    }

}
