package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;

/** A system widget's provider as the launcher offers it. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
}
