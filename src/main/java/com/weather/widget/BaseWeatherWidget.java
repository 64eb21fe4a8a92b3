/*
 * Common base for the weather widgets, with no members of its own; the one constructor passes the
 * context on to LauncherKKWidgetHostView.
 */
package com.weather.widget;

import android.content.Context;

import com.s8.launcher.LauncherKKWidgetHostView;

/** A built-in widget that shows the weather stored by WidgetWeatherActivity. */
public abstract class BaseWeatherWidget extends LauncherKKWidgetHostView {

    public BaseWeatherWidget(Context context) {
        super(context);
    }
}
