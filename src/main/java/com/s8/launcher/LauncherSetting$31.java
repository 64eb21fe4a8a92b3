/*
 * Click listener for the unread-count checkbox, which is paired with an app widget. When the box
 * is on after the click, it is set back to off and a notice dialog continues through
 * LauncherSetting$31$1. When the box is off, the stored widget id is deleted from the activity's
 * widget host and reset to -1. initWhatsAppWidgetHost creates that shared host on first need.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$31 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$31(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // By the time this listener runs, the checkbox has already toggled, so isChecked holds the
        // new state.
        if (this.launcherSetting.pref_more_unread_whatsapp_count.isChecked()) {
            // The box is reverted to off. From here on, the dialog's next button hands control to
            // LauncherSetting$31$1.
            this.launcherSetting.pref_more_unread_whatsapp_count.setChecked(false);
            MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
            materialDialog.setTitle(this.launcherSetting.getResources().getString(R.string.notice)).setMessage(this.launcherSetting.getResources().getString(R.string.unread_tips_select_widget)).setPositiveButton(this.launcherSetting.getResources().getString(R.string.unread_tips_next), new LauncherSetting$31$1(this, materialDialog)).show();
        } else {
            int whatsAppWidgetId = SettingData.getWhatsAppWidgetId(this.launcherSetting.getApplicationContext());
            // deleteAppWidgetId needs a host, so one is created first if the activity has none.
            initWhatsAppWidgetHost();
            this.launcherSetting.mWhatsAppWidgetHost.deleteAppWidgetId(whatsAppWidgetId);
            // -1 is stored as the cleared widget id.
            SettingData.setWhatsAppWidgetId(this.launcherSetting.getApplicationContext(), -1);
        }
        // False leaves the preference's default click handling in place.
        return false;
    }

    /**
     * Creates the host at most once, while the activity field is null, and starts it listening.
     * Exceptions and errors from startListening are caught, and the host stays assigned either
     * way.
     */
    final void initWhatsAppWidgetHost() {
        if (this.launcherSetting.mWhatsAppWidgetHost == null) {
            this.launcherSetting.mWhatsAppWidgetHost = new WhatsAppWidgetHost(this.launcherSetting.getApplicationContext());
            try {
                this.launcherSetting.mWhatsAppWidgetHost.startListening();
            } catch (Exception | Error e) {
                // failures to start listening are ignored
            }
        }
    }
}
