/*
 * Runnable that calls invalidate on its RippleView each time it runs, requesting a redraw.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

final class RippleInvalidateRunnable implements Runnable {
    final RippleView rippleView;

    RippleInvalidateRunnable(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public final void run() {
        rippleView.invalidate();
    }
}
