/*
 * Click listener for the prime preference. It records the click, then shows the prime_user toast
 * when isCharge is set, or otherwise starts the in-app purchase of ss_launcher_prime_key.
 */
package com.s8.launcher;

import android.preference.Preference;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$70 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$70(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.isCharge) {
            Toast.makeText(this.launcherSetting, R.string.prime_user, Toast.LENGTH_SHORT).show();
        } else if (this.launcherSetting.mBillingManager != null) {
            this.launcherSetting.mBillingManager.startPurchase("ss_launcher_prime_key", "inapp");
        }
        return false;
    }
}
