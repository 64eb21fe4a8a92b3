/*
 * Closes the storage screen: a click on the view this is attached to finishes
 * StorageManageActivity.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.view.View;

final class StorageManageCloseListener implements View.OnClickListener {
    private final StorageManageActivity activity;

    StorageManageCloseListener(StorageManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
