/*
 * Change listener for the folder preview background list. It records the change, parses the new
 * value as an integer and marks folder previews as changed. Value 6 also saves the background
 * choice and opens an image chooser with request code 1, whose result comes back through the
 * activity's onActivityResult.
 */
package com.s8.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$37 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$37(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        // The new value must be a numeric string; a non-numeric one throws NumberFormatException
        // before setFolderPreviewChanged runs.
        int value = Integer.parseInt((String) obj);
        LauncherSetting.setFolderPreviewChanged(this.launcherSetting);
        if (value == 6) {
            SettingData.setFolderPreviewBackground(this.launcherSetting, "1");
            SettingData.setFolderPreviewBackground(this.launcherSetting, "6");
            try {
                Intent type = new Intent().setType("image/*");
                // Below KitKat the intent uses GET_CONTENT; from KitKat on it uses PICK.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    type.setAction("android.intent.action.GET_CONTENT");
                } else {
                    type.setAction("android.intent.action.PICK");
                }
                // Request code 1 identifies this image pick when the result returns.
                this.launcherSetting.startActivityForResult(Intent.createChooser(type, this.launcherSetting.getString(R.string.folder_custom_select_title)), 1);
            } catch (Exception e) {
            }
        }
        // True keeps the new value for every choice, including 6 when the chooser fails to start.
        return true;
    }
}
