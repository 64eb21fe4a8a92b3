/*
 * Stand-in for the in-app billing service (Google Play Billing), which cannot be had here. The
 * store it stands for answers every purchase as not paid, so a purchase fails: the failure is
 * broadcast as SEND_PURCHASE_FAIL_INTENT, as the billing flow reports it.
 */
package com.s8.ad.billing;

import android.app.Activity;
import android.content.Intent;

public class BillingManager {
    private final Activity mActivity;

    public BillingManager(Activity activity) {
        mActivity = activity;
    }

    public void startPurchase(String sku, String skuType) {
        mActivity.sendBroadcast(new Intent("com.tormedex.theme.slauncher.galaxy.s9.SEND_PURCHASE_FAIL_INTENT")
                .setPackage(mActivity.getPackageName()));
    }
}
