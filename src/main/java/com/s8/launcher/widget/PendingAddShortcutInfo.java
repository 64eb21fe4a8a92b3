/*
 * Wraps an ActivityInfo in a PendingAddItemInfo, so a shortcut-making activity can be carried as a
 * pending item until it is added.
 */
package com.s8.launcher.widget;

import android.content.pm.ActivityInfo;

import com.s8.launcher.PendingAddItemInfo;

/** An app's shortcut-making activity that edit mode offers. */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public final ActivityInfo activityInfo;

    public PendingAddShortcutInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
