/*
 * Inflates a layout into itself, finds the title, subtitle and icon views by id, and fills them
 * from stored weather whenever the window becomes visible. The public constructor uses the yahoo
 * layout; subclasses pass their own through the package-private one. Taps launch
 * WidgetWeatherActivity.
 */
package com.s8.widget.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.weather.widget.BaseWeatherWidget;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;

/**
 * The 3x1 weather widget: icon, city and temperature of the weather stored by
 * WidgetWeatherActivity, which a tap opens.
 */
public class YahooWeatherWidget extends BaseWeatherWidget implements View.OnClickListener {
    private final TextView city;
    private final TextView temperature;
    private final ImageView icon;

    public YahooWeatherWidget(Context context) {
        this(context, R.layout.weather_widget_yahoo);
    }

    YahooWeatherWidget(Context context, int layout) {
        super(context);
        // Inflating with this as the root adds the layout's views directly under this widget, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(layout, this);
        city = findViewById(R.id.weather_title);
        temperature = findViewById(R.id.weather_subtitle);
        icon = findViewById(R.id.weather_icon);
        setOnClickListener(this);
    }

    /** Shows the stored weather whenever the home screen shows; without any, asks for a city. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // The stored data is loaded and then parsed; a null result is shown as having no
            // weather.
            WeatherInfo weather = WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.loadWeatherData(getContext()));
            if (weather == null) {
                city.setText(R.string.weather_set_city);
                icon.setImageResource(R.drawable.weather_no_data);
            } else {
                city.setText(weather.getCity());
                // a city that the weather service holds no data for shows no temperature
                temperature.setText(weather.getIconRes() == R.drawable.weather_no_data ? ""
                        : getContext().getString(R.string.weather_temperature, weather.getTemperature()));
                // The icon comes from the parsed weather, and the temperature line above also
                // checks it for the no-data icon.
                icon.setImageResource(weather.getIconRes());
            }
        }
    }

    @Override
    public void onClick(View v) {
        WidgetWeatherActivity.launch(getContext());
    }
}
