/*
 * Passes a different layout to YahooWeatherWidget's package-private constructor; that layout needs
 * the same three view ids.
 */
package com.s8.widget.weather;

import android.content.Context;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** The 2x1 weather widget: the weather of YahooWeatherWidget, the temperature large. */
public final class GalaxyWeatherWidget extends YahooWeatherWidget {

    public GalaxyWeatherWidget(Context context) {
        super(context, R.layout.weather_widget_galaxy);
    }
}
