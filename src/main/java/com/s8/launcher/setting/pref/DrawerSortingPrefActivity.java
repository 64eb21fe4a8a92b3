/*
 * Shows the drawer-sorting preferences, built from an XML resource, on a preference screen of its
 * own. The static starter opens that screen from any context.
 */
package com.s8.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** Chooses the order of the apps in the drawer. */
public class DrawerSortingPrefActivity extends PreferenceActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application's,
     * start this screen; without the flag such a start is refused.
     */
    public static void startDrawerSortingPreActivity(Context context) {
        context.startActivity(new Intent(context, DrawerSortingPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_sorting_preferences);
    }
}
