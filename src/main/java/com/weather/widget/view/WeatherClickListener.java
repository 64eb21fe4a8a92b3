/*
 * Click handler for the weather widget. It registers the widget with WidgetWeatherActivity, logs
 * an analytics event with an empty value, then launches that activity with the widget's context.
 */
package com.weather.widget.view;

import android.view.View;

import com.s8.analytics.EventTracker;
import com.weather.widget.WidgetWeatherActivity;

final class WeatherClickListener implements View.OnClickListener {
    final WeatherWidgetView owner;

    WeatherClickListener(WeatherWidgetView weatherWidgetView) {
        this.owner = weatherWidgetView;
    }

    @Override
    public final void onClick(View view) {
        WidgetWeatherActivity.setWeatherWidget(this.owner);
        EventTracker.logEvent(this.owner.getContext(), "new_click_weather", "");
        WidgetWeatherActivity.launch(this.owner.context);
    }
}
