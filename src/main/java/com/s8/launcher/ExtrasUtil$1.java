/*
 * Sets the captured view to GONE when run, as the end action of its fade-out.
 */
package com.s8.launcher;

import android.view.View;

/** Hides the faded-out view once its fade ends. */
final class ExtrasUtil$1 implements Runnable {
    final View out;

    ExtrasUtil$1(View out) {
        this.out = out;
    }

    @Override
    public void run() {
        out.setVisibility(View.GONE);
    }
}
