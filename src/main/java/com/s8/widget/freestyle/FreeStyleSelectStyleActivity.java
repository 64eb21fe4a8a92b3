/*
 * Lists the style names and stores the tapped position under a key built from the item id in the
 * intent, so each free style widget keeps its own style. After storing, onStyleChosen runs and
 * then the activity finishes; here it broadcasts the create action, and the subclass replaces it.
 * getStyle reads the same key, with 0 as the default.
 */
package com.s8.widget.freestyle;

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
 * Chooses the style of a new free style widget, stored under its item id; then
 * ACTION_FREE_STYLE_WIDGET_CREATE tells the launcher, which adds the widget waiting for it.
 */
public class FreeStyleSelectStyleActivity extends ListActivity {
    static final String EXTRA_ITEM_ID = "item_id";

    /** fromSettings goes unused: the callers here pass false. */
    public static void start(Context context, int itemId, boolean fromSettings) {
        context.startActivity(new Intent(context, FreeStyleSelectStyleActivity.class).putExtra(EXTRA_ITEM_ID, itemId));
    }

    /** 0 circle, 1 rounded square, 2 square. */
    static int getStyle(Context context, int itemId) {
        // The key is the prefix plus the id: item 7 uses pref_free_style_7.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_free_style_" + itemId, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.free_style_styles)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pref_free_style_" + getIntent().getIntExtra(EXTRA_ITEM_ID, 0), position).commit();
        // Runs after commit, so the style is already stored when anything reacts to the broadcast.
        onStyleChosen();
        finish();
    }

    void onStyleChosen() {
        sendBroadcast(new Intent("com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
    }
}
