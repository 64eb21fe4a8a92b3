/*
 * Answers whether a paid feature is open by asking AppUtil.isPrimeUser with the given context.
 */
package com.s8.ad;

import android.content.Context;

import com.s8.launcher.util.AppUtil;

public final class PrimeFeatureChecker {

    private PrimeFeatureChecker() {
    }

    /** Paid features are open to prime users. */
    public static boolean isFeatureUnlocked(Context context, String feature) {
        return AppUtil.isPrimeUser(context);
    }
}
