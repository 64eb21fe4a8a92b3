package com.s8.launcher;

/** Builds the pages for the apps to show, once the page count is known. */
final class SimpleHideAppsView$1 implements Runnable {
    final SimpleHideAppsView view;

    SimpleHideAppsView$1(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.removeAllViews();
        for (int page = 0; page < view.mPages; page++) {
            SimpleHideCellLayout layout = new SimpleHideCellLayout(view.mContext, view);
            view.addView(layout);
            layout.syncPageItems(page);
        }
        view.setCurrentPage(0);
    }
}
