/*
 * Posted by onBgColorChanged so that applyBgColor runs on a later pass of the main thread.
 */
package com.s8.launcher;

/** Applies the drawer colour once the colour dialog has stored it. */
final class AppsCustomizePagedView$3 implements Runnable {
    final AppsCustomizePagedView pane;

    AppsCustomizePagedView$3(AppsCustomizePagedView pane) {
        this.pane = pane;
    }

    @Override
    public void run() {
        pane.applyBgColor();
    }
}
