package com.weather.widget;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** The weather widget's drawables. */
public final class WeatherRes {
    public static final int weather_default = R.drawable.weather_default;
    public static final int weather_no_data = R.drawable.weather_no_data;

    private WeatherRes() {
    }
}
