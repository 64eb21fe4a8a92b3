/*
 * Single callback that WidgetWeatherActivity makes after storing an answer; its argument is null
 * when that answer fails to parse.
 */
package com.weather.widget;

/** Told when WidgetWeatherActivity has stored new weather. */
public interface WeatherListener {
    void onWeatherChanged(WeatherInfo weather);
}
