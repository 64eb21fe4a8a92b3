/*
 * Handles a button of the remove dialog only by closing the dialog, with no change to the item,
 * the dock or the stored data.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/** Cancel in the remove confirmation: the item stays. */
final class Workspace$27$2 implements View.OnClickListener {
    private final MaterialDialog dialog;

    /** The menu's listener is the outer class; cancelling needs only the dialog. */
    Workspace$27$2(QuickActionClickListener listener, MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
