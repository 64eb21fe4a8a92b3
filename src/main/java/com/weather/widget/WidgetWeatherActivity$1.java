/*
 * Runs the weather service query on a background thread and passes the reply back to the activity
 * on the main thread; the two params are the service address and the city, in the order onClick
 * gives them.
 */
package com.weather.widget;

import android.os.AsyncTask;

import com.weather.service.WeatherService;

/** Asks the weather service (address, city) off the UI thread; the weather screen takes the answer. */
final class WidgetWeatherActivity$1 extends AsyncTask<String, Void, String> {
    private final WidgetWeatherActivity activity;

    WidgetWeatherActivity$1(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the address and params[1] the city.
        return WeatherService.query(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String data) {
        // The reply may be null; onWeather decides what happens then.
        activity.onWeather(data);
    }
}
