/*
 * Click handler for a view on the settings screen. It shows the prime_user toast when isCharge is
 * set, or otherwise starts the in-app purchase. It then logs a Prime event that records which kind
 * of user clicked.
 */
package com.s8.launcher;

import android.view.View;
import android.widget.Toast;

import com.s8.analytics.EventTracker;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$119 implements View.OnClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$119(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onClick(View view) {
        if (this.launcherSetting.isCharge) {
            Toast.makeText(this.launcherSetting, R.string.prime_user, Toast.LENGTH_SHORT).show();
        } else if (this.launcherSetting.mBillingManager != null) {
            this.launcherSetting.mBillingManager.startPurchase("ss_launcher_prime_key", "inapp");
        }
        // Each click logs exactly one of two events, chosen by isCharge.
        if (this.launcherSetting.isCharge) {
            EventTracker.logEvent(this.launcherSetting.getApplicationContext(), "Prime", "primeUser_clickSettingTopRightPrimeIcon");
        } else {
            EventTracker.logEvent(this.launcherSetting.getApplicationContext(), "Prime", "notPrimeUser_clickSettingTopRightPrimeIcon");
        }
    }
}
