package com.weather.widget;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** The weather widget's layout. */
public final class LayoutRes {
    public static final int weather_widget = R.layout.weather_widget;

    private LayoutRes() {
    }
}
