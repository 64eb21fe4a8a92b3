/*
 * Listener for the action picker: it hands the tapped position and the swipe it was made for to
 * DockGesturesInfo.setGesture, then closes the picker.
 */
package com.s8.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.dialog.MaterialDialog;

/** The action picked for a swipe goes to the item's gestures. */
final class DockGesturesInfo$1 implements AdapterView.OnItemClickListener {
    private final DockGesturesInfo gestures;
    /**
     * True for the swipe-up row, false for swipe-down.
     */
    private final boolean up;
    private final MaterialDialog dialog;

    DockGesturesInfo$1(DockGesturesInfo gestures, boolean up, MaterialDialog dialog) {
        this.gestures = gestures;
        this.up = up;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gestures.setGesture(up, position);
        dialog.dismiss();
    }
}
