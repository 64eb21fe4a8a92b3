/*
 * Immutable value that WidgetWeatherActivity.parseWeather builds from a stored weather answer; the
 * icon is a drawable resource id already chosen from the condition code, and a missing temperature
 * arrives as 0.
 */
package com.weather.widget;

/** The weather in a city: its icon and temperature (degrees C). */
public final class WeatherInfo {
    private final String city;
    private final int iconRes;
    private final int temperature;

    WeatherInfo(String city, int iconRes, int temperature) {
        this.city = city;
        this.iconRes = iconRes;
        this.temperature = temperature;
    }

    public String getCity() {
        return city;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTemperature() {
        return temperature;
    }
}
