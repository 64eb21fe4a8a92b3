/*
 * Posted by PagedViewWidget on a touch down, with the tap timeout as its delay; it reads and sets
 * that widget's short-press fields and the shared sShortpressTarget.
 */
package com.s8.launcher;

/** A touch on the widget lasted a tap's time: it becomes the short-press target if none is. */
final class PagedViewWidget$CheckForShortPress implements Runnable {
    private final PagedViewWidget mWidget;

    PagedViewWidget$CheckForShortPress(PagedViewWidget widget) {
        mWidget = widget;
    }

    @Override
    public void run() {
        if (PagedViewWidget.sShortpressTarget != null) {
            // While another widget is the target, this one is not marked as triggered either.
            return;
        }
        if (mWidget.mShortPressListener != null) {
            mWidget.mShortPressListener.onShortPress(mWidget);
            PagedViewWidget.sShortpressTarget = mWidget;
        }
        mWidget.mShortPressTriggered = true;
    }
}
