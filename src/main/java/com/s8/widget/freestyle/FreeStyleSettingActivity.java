/*
 * Reuses the parent's list and storage for a widget already placed, with the same item id key but
 * without the create broadcast.
 */
package com.s8.widget.freestyle;

import android.content.Context;
import android.content.Intent;

/** Chooses another style for a free style widget that is on the home screen. */
public class FreeStyleSettingActivity extends FreeStyleSelectStyleActivity {

    public static void start(Context context, int itemId) {
        // Uses the parent's EXTRA_ITEM_ID, so the inherited onListItemClick finds the id.
        context.startActivity(new Intent(context, FreeStyleSettingActivity.class).putExtra(EXTRA_ITEM_ID, itemId));
    }

    /** The widget exists already: nothing is to be added. */
    @Override
    void onStyleChosen() {
    }
}
