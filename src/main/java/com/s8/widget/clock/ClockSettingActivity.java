/*
 * Shows dial names from a string array as a list. The tapped position is stored in default shared
 * preferences, a broadcast goes out and the activity finishes. getDialStyle reads the same key for
 * ClockInfoProvider and returns 0 when nothing is stored.
 */
package com.s8.widget.clock;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * Chooses the analog clock's dial. The choice is stored for every analog clock, and
 * "action_clock_view_update" tells the launcher (which adds a clock waiting for it).
 */
public class ClockSettingActivity extends ListActivity {
    private static final String KEY_DIAL = "pref_analog_clock_dial";

    /** requestCode and fromSettings go unused: the choice reaches the launcher by broadcast. */
    public static void start(Context context, int requestCode, boolean fromSettings) {
        // Uses startActivity rather than startActivityForResult, so no result comes back to the
        // caller.
        context.startActivity(new Intent(context, ClockSettingActivity.class));
    }

    static int getDialStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_DIAL, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List positions are stored as dial indexes, so this array's order must match DIALS in
        // ClockInfoProvider.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.analog_clock_dials)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // commit writes before it returns, so the new style is already stored when the broadcast
        // is sent.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_DIAL, position).commit();
        sendBroadcast(new Intent("action_clock_view_update"));
        finish();
    }
}
