/*
 * Broadcast receiver through which the settings activity reacts to two actions. The sidebar action
 * can switch off desktop infinite scrolling. The purchase-failure action is passed, together with
 * mBillingManager, to PurchaseFailHandler.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.s8.ad.billing.PurchaseFailHandler;

final class LauncherSetting$2 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$2(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored. TextUtils.equals also accepts a null action without throwing.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.s8.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
                // The preference is unchecked only when extra_boolean is true and the preference
                // field is not null; a missing extra counts as false.
                if (intent.getBooleanExtra("extra_boolean", false) && this.launcherSetting.pref_destop_enable_infinite_scrolling != null) {
                    this.launcherSetting.pref_destop_enable_infinite_scrolling.setChecked(false);
                    this.launcherSetting.pref_destop_enable_infinite_scrolling.shouldCommit();
                }
            } else if (TextUtils.equals(action, "com.tormedex.theme.slauncher.galaxy.s9.SEND_PURCHASE_FAIL_INTENT") && this.launcherSetting.mBillingManager != null) {
                PurchaseFailHandler.handlePurchaseFail(this.launcherSetting, this.launcherSetting.mBillingManager);
            }
        }
    }
}
