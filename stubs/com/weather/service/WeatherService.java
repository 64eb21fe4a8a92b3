/*
 * Stand-in for the weather service, which cannot be had here: it asks the weather server at the
 * address it is given (the weather_url setting) for its weather file, a JSON object of
 * {"code", "temp"} by city name, and answers from it for the city that the user set. On
 * this machine com.s8.newsfeed.NewsFeedServer serves a file that the user writes (see README).
 */
package com.weather.service;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

public final class WeatherService {

    private WeatherService() {
    }

    /**
     * The weather in city as JSON {"city", "code", "temp"}; a city the file does not hold, or no
     * server, gets code -1 and no temperature (no data); null for a blank city.
     */
    public static String query(String url, String city) {
        if (city == null || city.trim().isEmpty()) {
            return null;
        }
        city = city.trim();
        try (InputStream in = new URL(url).openStream()) {
            JSONObject file = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> names = file.keys(); names.hasNext(); ) {
                String name = names.next();
                if (name.equalsIgnoreCase(city)) {
                    return file.getJSONObject(name).put("city", city).toString();
                }
            }
        } catch (Exception e) {
            // no server or no weather file: no data
        }
        return "{\"city\":" + JSONObject.quote(city) + ",\"code\":-1}";
    }
}
