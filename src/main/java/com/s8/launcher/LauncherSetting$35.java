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
            View inflate = this.launcherSetting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.theme_scan_font_pakge);
            final TextView textView2 = (TextView) inflate.findViewById(R.id.theme_scan_font_count);
            // The count starts at 0 until the scan reports progress.
            textView2.setText(this.launcherSetting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(0)}));
            UserFonts GetInstance = UserFonts.GetInstance();
            MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
            // The dialog is shown before the scan starts, so progress messages always find it
            // open. Cancel and dismiss both get the same UserFonts instance.
            materialDialog.setTitle(R.string.pref_theme_scan_font_title).setContentView(inflate).setNegativeButton(R.string.cancel, new LauncherSetting$35$2(this, GetInstance, materialDialog)).setOnDismissListener(new LauncherSetting$35$1(this, GetInstance)).show();
            GetInstance.ScanAvailablePkg(this.launcherSetting, new LauncherSetting$35$3(this, textView, textView2, materialDialog));
        } catch (Exception e2) {
        }
        return false;
    }
}
