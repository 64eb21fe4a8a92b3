/*
 * Maps a weather condition code to a drawable by array index: code 0 gives the first icon and code
 * 3 the fourth, while parseWeather keeps the last entry for codes it does not know.
 */
package com.weather.widget;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** The weather icons, indexed by the weather service's condition code; no data comes last. */
public final class WeatherIcons {
    private static final int[] ICONS = {R.drawable.weather_sunny, R.drawable.weather_cloudy,
            R.drawable.weather_rain, R.drawable.weather_snow, R.drawable.weather_no_data};

    private WeatherIcons() {
    }

    /**
     * Returns the shared array itself, so writing into it changes the icons for every caller.
     */
    public static int[] getIconResIds() {
        return ICONS;
    }
}
