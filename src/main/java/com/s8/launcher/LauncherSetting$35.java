/*
 * Click listener that starts a font scan and shows its progress. It inflates
 * theme_scan_font_dialog and sets the count text to 0. It shows a MaterialDialog whose cancel
 * button and dismiss listener both receive the UserFonts singleton. It then starts
 * UserFonts.ScanAvailablePkg with a LauncherSetting$35$3 handler, which updates the two TextViews
 * and closes the dialog when the scan ends.
 */
package com.s8.launcher;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.s8.launcher.data.UserFonts;
import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$35 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$35(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        try {
            View dialogView = this.launcherSetting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
            final TextView pkgnameTextView = dialogView.findViewById(R.id.theme_scan_font_pakge);
            final TextView countTextView = dialogView.findViewById(R.id.theme_scan_font_count);
            // Seeding the count with 0 fills the text before the first step-2 message arrives.
            countTextView.setText(this.launcherSetting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(0)}));
            UserFonts userFonts = UserFonts.GetInstance();
            MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
            materialDialog.setTitle(R.string.pref_theme_scan_font_title).setContentView(dialogView).setNegativeButton(R.string.cancel, new LauncherSetting$35$2(this, userFonts, materialDialog)).setOnDismissListener(new LauncherSetting$35$1(this, userFonts)).show();
            // The scan starts after show(), so the handler's step-3 dismiss acts on a dialog that
            // is already showing.
            userFonts.ScanAvailablePkg(this.launcherSetting, new LauncherSetting$35$3(this, pkgnameTextView, countTextView, materialDialog));
        } catch (Exception e2) {
        }
        // Any exception during setup is caught, and the click returns false in every case.
        return false;
    }
}
