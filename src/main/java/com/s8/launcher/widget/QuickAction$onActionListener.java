/*
 * The callback that QuickAction calls once per picked action, after the menu has closed.
 */
package com.s8.launcher.widget;

import android.view.View;

/** Told which action of the quick action menu was picked, for the item view v and its drag object. */
public interface QuickAction$onActionListener {
    /**
     * actionId is the id that was given to addActionItem.
     */
    void onActionClick(int actionId, View v, Object dragObject);
}
