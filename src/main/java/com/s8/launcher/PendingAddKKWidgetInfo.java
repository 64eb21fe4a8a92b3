package com.s8.launcher;

/** A built-in widget that edit mode offers to add. */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    final LauncherAppWidgetInfo info;

    PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
    }
}
