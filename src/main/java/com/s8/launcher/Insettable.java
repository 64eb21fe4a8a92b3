/*
 * A single callback; implementers keep or apply the inset rectangle they are given.
 */
package com.s8.launcher;

import android.graphics.Rect;

/** A view that keeps its content clear of the system bars: the DragLayer hands it the window's insets. */
public interface Insettable {
    void setInsets(Rect insets);
}
