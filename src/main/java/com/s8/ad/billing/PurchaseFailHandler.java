/*
 * Shows the failure title and message in a MaterialDialog over the given settings screen, with one
 * OK button and no listener of its own.
 */
package com.s8.ad.billing;

import com.s8.launcher.LauncherSetting;
import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/** Tells the user that the prime purchase did not go through. */
public final class PurchaseFailHandler {

    private PurchaseFailHandler() {
    }

    public static void handlePurchaseFail(LauncherSetting launcherSetting, BillingManager billingManager) {
        new MaterialDialog(launcherSetting).setTitle(R.string.purchase_fail_title)
                .setMessage(R.string.purchase_fail_message).setPositiveButton(R.string.ok, null).show();
    }
}
