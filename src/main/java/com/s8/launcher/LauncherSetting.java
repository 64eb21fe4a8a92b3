package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.s8.analytics.EventTracker;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends PreferenceActivity {

    public static void startSetting(Context context) {
        context.startActivity(new Intent(context, LauncherSetting.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void GAOnPreferenceClick(Preference preference) {
        EventTracker.logEvent(preference.getContext(), "click_preference", preference.getKey());
    }

    /** Logs that a prime feature was used. */
    static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        EventTracker.logEvent(context, "prime_feature", screen + ":" + feature);
    }

    /**
     * Puts a paid option behind the premium prompt: until the feature is unlocked, a tap or a
     * change shows the prompt instead.
     */
    static void setupPrimePreferenceClick(Context context, Preference preference) {
        preference.setLayoutResource(R.layout.pref_layout_prime);
        preference.setOnPreferenceChangeListener(new LauncherSetting$103(context));
        preference.setOnPreferenceClickListener(new LauncherSetting$PrimeClickListener(context, preference.getOnPreferenceClickListener()));
    }
}
