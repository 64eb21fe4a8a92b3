package com.s8.launcher;

import android.content.ComponentName;

/** Something edit mode offers to add, before it is on the home screen. */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
    public int minSpanX = 1;
    public int minSpanY = 1;
}
