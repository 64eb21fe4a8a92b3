/*
 * Visibility callback for the icon-theme preference. It builds an ImageView preview of the current
 * theme and attaches it as the preference's widget layout. A theme name from a fixed list of
 * built-in package names, or native, shows the bundled theme_default_preview drawable. Any other
 * name is looked up as an installed package, and that package's application icon is shown.
 */
package com.s8.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.sub.CustomPreference$OnPreferenceVisibleListener;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$32 implements CustomPreference$OnPreferenceVisibleListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$32(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceVisible() {
        ImageView imageView = new ImageView(this.launcherSetting);
        String themePackageName = SettingData.getThemePackageName(this.launcherSetting);
        try {
            // A name matches only if it equals one of these strings exactly; a match skips the
            // package icon lookup.
            if (TextUtils.equals(themePackageName, "com.s8.launcher.androidL") || TextUtils.equals(themePackageName, "com.s8.launcher.androidO") || TextUtils.equals(themePackageName, "com.s8.launcher.androidO_round") || TextUtils.equals(themePackageName, "com.s8.launcher.teardrop") || TextUtils.equals(themePackageName, "com.s8.launcher.square") || TextUtils.equals(themePackageName, "com.s8.launcher.androidO_native") || TextUtils.equals(themePackageName, "native") || TextUtils.equals(themePackageName, "com.s8.launcher.colortheme") || TextUtils.equals(themePackageName, "com.s8.launcher")) {
                imageView.setImageResource(R.drawable.theme_default_preview);
            } else {
                // getApplicationIcon throws NameNotFoundException when no installed package has
                // this name.
                imageView.setImageDrawable(this.launcherSetting.getPackageManager().getApplicationIcon(themePackageName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After that failure the trace is printed and the ImageView stays without an image,
            // but it is still attached below.
            e.printStackTrace();
        }
        this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
        // Returns true in every case, including after a failed icon lookup.
        return true;
    }
}
