/*
 * Stand-in for the weather service, which cannot be had here (no network). It answers for the
 * city that the user set with that city, and with a condition and a temperature worked out from
 * the city's name and today's date: these are not real weather.
 */
package com.weather.service;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

public final class WeatherService {
    /** Base temperature (degrees C) of each condition code: 0 sunny, 1 cloudy, 2 rain, 3 snow. */
    private static final int[] BASE_TEMPERATURE = {20, 12, 8, -8};

    private WeatherService() {
    }

    /** The weather in city as JSON {"city", "code", "temp"}; null for a blank city. */
    public static String query(String city) {
        if (city == null || city.trim().isEmpty()) {
            return null;
        }
        city = city.trim();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int seed = (city.toLowerCase(Locale.ROOT) + day).hashCode() & 0x7fffffff;
        int code = seed % BASE_TEMPERATURE.length;
        int temperature = BASE_TEMPERATURE[code] + seed / BASE_TEMPERATURE.length % 10;
        return "{\"city\":" + JSONObject.quote(city) + ",\"code\":" + code + ",\"temp\":" + temperature + "}";
    }
}
