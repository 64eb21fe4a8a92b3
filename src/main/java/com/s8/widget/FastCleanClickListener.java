/*
 * Click handler that starts a MemoryCleanTask for the widget it holds, unless the widget's
 * cleaning flag is already set.
 */
package com.s8.widget;

import android.view.View;

/** A tap on the memory widget cleans, one clean at a time: a tap while one runs does nothing. */
final class FastCleanClickListener implements View.OnClickListener {
    final MemoryCleanerWidget widget;

    FastCleanClickListener(MemoryCleanerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        // A new task is made on each accepted tap, so the flag is the only thing that keeps cleans
        // from overlapping.
        if (!widget.cleaning) {
            new MemoryCleanTask(widget).execute();
        }
    }
}
