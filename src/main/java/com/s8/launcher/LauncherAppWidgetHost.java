/*
 * Hosts system widgets under a fixed host id and wraps each one in a LauncherAppWidgetHostView, so
 * the launcher's long-press handling applies to it.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.s8.launcher.widget.PendingAddWidgetInfo;

/** The launcher's host of system widgets. */
public class LauncherAppWidgetHost extends AppWidgetHost {
    private static final int APPWIDGET_HOST_ID = 1024;

    LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }

    /** Binds the widget to a new id and adds it. */
    void startBindAppWidget(Launcher launcher, PendingAddWidgetInfo info) {
        // Each call allocates a new id from this host and passes it, with the pending info's bind
        // options, to Launcher.performAddWidget.
        launcher.performAddWidget(allocateAppWidgetId(), info, info.bindOptions);
    }
}
