/*
 * Copies a widget provider's component and preview image into a pending item. The icon, bind
 * options and bound view start null.
 */
package com.s8.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherAppWidgetProviderInfo;
import com.s8.launcher.PendingAddItemInfo;

/** A system widget that edit mode offers to add: its provider and what binding it needs. */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final AppWidgetProviderInfo info;
    /** The preview drawable's id, 0 once the widget is shown by its icon. */
    public int previewImage;
    public Bitmap icon;
    public Bundle bindOptions;
    public AppWidgetHostView boundWidget;

    public PendingAddWidgetInfo(Launcher launcher, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        // Every widget offered through this constructor gets itemType 4.
        itemType = 4;
        componentName = info.provider;
        previewImage = info.previewImage;
    }
}
