package com.weather.widget;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** The views of the weather widget's layout. */
public final class WidgetIds {
    public static final int weather_container = R.id.weather_container;
    public static final int weather_title = R.id.weather_title;
    public static final int weather_icon = R.id.weather_icon;
    public static final int weather_subtitle = R.id.weather_subtitle;
    public static final int weather_alternate_icon = R.id.weather_alternate_icon;

    private WidgetIds() {
    }
}
