/*
 * Gates a preference change behind a premium check. The change is accepted when the feature for
 * the preference's key is unlocked; otherwise the outcome depends on the premium dialog.
 */
package com.s8.launcher;

import android.content.Context;
import android.preference.Preference;

import com.s8.ad.PrimeFeatureChecker;
import com.s8.launcher.util.AppUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class LauncherSetting$103 implements Preference.OnPreferenceChangeListener {
    final Context context;

    LauncherSetting$103(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceClick(preference);
        String key = preference.getKey();
        if (PrimeFeatureChecker.isFeatureUnlocked(this.context, key)) {
            // An unlocked feature switches the preference to the regular pref_layout before the
            // change is accepted.
            preference.setLayoutResource(R.layout.pref_layout);
            return true;
        }
        // The change is rejected exactly when showPremiumDialog returns true; if it returns false,
        // the new value is kept.
        return !AppUtil.showPremiumDialog(this.context, key);
    }
}
