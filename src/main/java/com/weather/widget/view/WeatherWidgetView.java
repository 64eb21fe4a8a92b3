/*
 * Weather widget view that inflates its layout into itself, shows the city name and a condition
 * icon, and opens the weather activity when its container is clicked. The constructor loads stored
 * weather data through WidgetWeatherActivity and shows it at once, and later updates arrive
 * through onWeatherChanged. showWeather matches the icon resource against the known icon list.
 * When that resource is the no-data icon, it switches to a separate alternate icon.
 */
package com.weather.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.weather.widget.BaseWeatherWidget;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;

public final class WeatherWidgetView extends BaseWeatherWidget implements WeatherListener {
    /**
     * Package-visible so that WeatherClickListener can launch the activity with it.
     */
    Context context;
    private TextView titleView;
    private TextView subtitleView;
    private WeatherInfo weatherInfo;
    private ImageView iconView;
    private ImageView alternateIconView;

    public WeatherWidgetView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.weather_widget, this);
        view.findViewById(R.id.weather_container).setOnClickListener(new WeatherClickListener(this));
        this.titleView = ((TextView) view.findViewById(R.id.weather_title));
        this.iconView = ((ImageView) view.findViewById(R.id.weather_icon));
        this.subtitleView = ((TextView) view.findViewById(R.id.weather_subtitle));
        this.alternateIconView = ((ImageView) view.findViewById(R.id.weather_alternate_icon));
        // Null when parsing yields nothing; then no text or icon is set and the layout's defaults
        // remain.
        this.weatherInfo = WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.loadWeatherData(context));

        if (this.weatherInfo != null) {
            if (this.weatherInfo != null) {
                showWeather(this.weatherInfo);
                return;
            }
            refreshWeather();
        }
    }

    private void refreshWeather() {
        showWeather(WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.loadWeatherData(this.context)));
    }

    /**
     * A null argument leaves the views unchanged; an icon resource of 0 shows the city but leaves
     * the icon as it was.
     */
    private void showWeather(WeatherInfo weather) {
        if (weather != null) {
            String city = weather.getCity();
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(city);
            this.subtitleView.setVisibility(View.VISIBLE);
            int iconRes = weather.getIconRes();

            if (iconRes != 0) {
                // A known icon sets the alternate view to gone, undoing an earlier no-data state.
                this.iconView.setVisibility(VISIBLE);
                this.alternateIconView.setVisibility(GONE);
                int[] iconResIds = WeatherIcons.getIconResIds();

                if (iconResIds.length >= 0) {
                    // The scan stops at the first match, and with no match the last index falls
                    // back to the default icon. For example, with three ids and no match, indices
                    // 0 and 1 continue and index 2 sets weather_default.
                    for (int i = 0; i < iconResIds.length; ++i) {
                        if (iconResIds[i] != iconRes) {
                            if (i != -1 + iconResIds.length) {
                                continue;
                            }

                            this.iconView.setImageResource(R.drawable.weather_default);
                            break;
                        }

                        this.iconView.setImageResource(iconRes);
                        // The no-data icon hides the title and main icon, makes the subtitle
                        // invisible while still taking space, and shows the alternate icon
                        // instead.
                        if (iconRes != R.drawable.weather_no_data) {
                            break;
                        }

                        this.titleView.setVisibility(View.GONE);
                        this.subtitleView.setVisibility(View.INVISIBLE);
                        this.iconView.setVisibility(View.GONE);
                        this.alternateIconView.setVisibility(View.VISIBLE);
                        break;
                    }
                } else {
                    this.iconView.setImageResource(iconRes);
                }
            }
        }
    }

    @Override
    public final void onWeatherChanged(WeatherInfo weather){
        // A null update falls back to re-reading and showing the stored weather data.
        if (weather != null) {
            showWeather(weather);
            return;
        }
        refreshWeather();
    }
}
