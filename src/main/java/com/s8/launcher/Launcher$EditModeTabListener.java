/*
 * Works like radio buttons: only the clicked child ends up selected, then its tag string is parsed
 * into the content type.
 */
package com.s8.launcher;

import android.view.View;
import android.view.ViewGroup;

/** A tab of edit mode (its tag the content type) shows its entries and is marked as chosen. */
final class Launcher$EditModeTabListener implements View.OnClickListener {
    private final Launcher mLauncher;
    private final ViewGroup mTabs;

    Launcher$EditModeTabListener(Launcher launcher, ViewGroup tabs) {
        mLauncher = launcher;
        mTabs = tabs;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(mTabs.getChildAt(i) == v);
        }
        // The tag must be a numeric String; anything else throws.
        mLauncher.mEditModePagedView.setContentType(Integer.parseInt((String) v.getTag()));
    }
}
