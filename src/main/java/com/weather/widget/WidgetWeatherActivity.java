/*
 * Lets the user pick a city and fetches its weather. onClick starts WidgetWeatherActivity$1 with
 * the weather_url setting and the typed city, the task hands the reply to onWeather on the main
 * thread, and onWeather stores it under weather_data and calls the registered WeatherListener.
 * Widgets read the stored answer back through loadWeatherData and parseWeather, which turns the
 * JSON into a WeatherInfo. The listener is held in a static field, so one registration serves
 * every opening of the screen.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather screen: the user sets a city, the weather service at the address of the weather_url
 * setting answers for it, and the answer is stored for the weather widgets. The widget that opened
 * the screen is told at once.
 */
public class WidgetWeatherActivity extends Activity implements View.OnClickListener {
    private static final String PREFS = "weather_widget_pref";
    private static final String KEY_DATA = "weather_data";
    /**
     * Set by setWeatherWidget and shared by all instances; a later call replaces the earlier
     * listener, and null turns the notice off.
     */
    private static WeatherListener sWeatherWidget;
    private EditText mCity;

    public static void setWeatherWidget(WeatherListener widget) {
        sWeatherWidget = widget;
    }

    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as a widget's, start
        // the screen.
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The weather service's last stored answer, or null. */
    public static String loadWeatherData(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_DATA, null);
    }

    /**
     * The weather in a stored answer; an unknown condition (a city without data) gets the no-data
     * icon; null for none.
     */
    public static WeatherInfo parseWeather(String data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject weather = new JSONObject(data);
            // getInt and getString throw JSONException when code or city is missing, which makes
            // the whole answer null; temp is read with optInt, so a missing one becomes 0.
            int code = weather.getInt("code");
            int[] icons = WeatherIcons.getIconResIds();
            // The last icon is never picked by its index: with five icons, codes 0 to 3 index
            // directly (2 gives weather_rain), while 4, a negative code or anything larger gets
            // weather_no_data.
            int icon = code >= 0 && code < icons.length - 1 ? icons[code] : R.drawable.weather_no_data;
            return new WeatherInfo(weather.getString("city"), icon, weather.optInt("temp"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        mCity = findViewById(R.id.weather_city);
        // Fills the field with the city of the last stored answer, so reopening the screen shows
        // the current choice.
        WeatherInfo current = parseWeather(loadWeatherData(this));
        if (current != null) {
            mCity.setText(current.getCity());
        }
        findViewById(R.id.weather_save).setOnClickListener(this);
    }

    /** Asks the weather service for the city in the background; a blank city does nothing. */
    @Override
    public void onClick(View v) {
        // An unset weather_url yields an empty address; the city is sent as typed.
        new WidgetWeatherActivity$1(this).execute(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("weather_url", ""), mCity.getText().toString());
    }

    /** Stores the weather service's answer and tells the widget. */
    void onWeather(String data) {
        // A null reply leaves the stored answer, the listener and the screen as they were, so the
        // screen stays open.
        if (data == null) {
            return;
        }
        // commit writes synchronously, so the new answer is already stored when the listener
        // below, or anyone calling loadWeatherData, reads it.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_DATA, data).commit();
        if (sWeatherWidget != null) {
            // The listener gets a fresh parse of the same string, which is null if it is not valid
            // weather JSON.
            sWeatherWidget.onWeatherChanged(parseWeather(data));
        }
        finish();
    }
}
