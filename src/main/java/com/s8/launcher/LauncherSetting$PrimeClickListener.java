/*
 * Wraps a preference's earlier click listener. A tap passes on when the feature is unlocked, or
 * when AppUtil.showPremiumDialog returns false for the key; otherwise the tap counts as handled.
 * showPremiumDialog is never called for an unlocked feature, and a passed tap with no wrapped
 * listener returns false.
 */
package com.s8.launcher;

import android.content.Context;
import android.preference.Preference;

import com.s8.ad.PrimeFeatureChecker;
import com.s8.launcher.util.AppUtil;

/** Lets a tap on a paid option through only once its feature is unlocked. */
final class LauncherSetting$PrimeClickListener implements Preference.OnPreferenceClickListener {
    final Context context;
    final Preference.OnPreferenceClickListener click;

    LauncherSetting$PrimeClickListener(Context context, Preference.OnPreferenceClickListener click) {
        this.context = context;
        this.click = click;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (PrimeFeatureChecker.isFeatureUnlocked(context, preference.getKey()) || !AppUtil.showPremiumDialog(context, preference.getKey())) {
            return click != null && click.onPreferenceClick(preference);
        }
        return true;
    }
}
