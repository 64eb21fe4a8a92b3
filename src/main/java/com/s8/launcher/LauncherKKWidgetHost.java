/*
 * Describes the launcher's built-in widgets, which are identified by fixed ids with item type 5.
 * It maps each id to a title string, a preview drawable, a minimum cell span and a view instance,
 * and it builds a default list of four entries. The title and preview lookups cover the same
 * fourteen ids, three of them negative. The minimum span and view lookups cover only the eleven
 * positive ids. A lookup returns 0, a 1x1 span or null when the id is unknown. Removal logging
 * covers just two ids.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.s8.analytics.EventTracker;
import com.s8.switchwidget.SwitchWidget;
import com.s8.widget.ClearViewIconCircle;
import com.s8.widget.MemoryCleanerWidget;
import com.s8.widget.clock.ClockInfoProvider;
import com.s8.widget.ClockWidgetView;
import com.s8.widget.freestyle.FreestyleWidget;
import com.s8.widget.rahmen.RahmenActions;
import com.s8.widget.search.SearchWidgetExtras;
import com.s8.widget.weather.GalaxyWeatherWidget;
import com.s8.widget.weather.YahooWeatherWidget;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.weather.widget.view.WeatherWidgetView;

import java.util.ArrayList;

public final class LauncherKKWidgetHost {
	/**
	 * Builds a fresh item of type 5 for the given id, fixed at a 2x2 span with a 2x2 minimum so it
	 * cannot be resized smaller.
	 */
	public static LauncherAppWidgetInfo getFakeAction(int appWidgetId) {
		LauncherAppWidgetInfo widgetInfo = new LauncherAppWidgetInfo(appWidgetId, 5);
		widgetInfo.spanX = 2;
		widgetInfo.spanY = 2;
		widgetInfo.minSpanX = 2;
		widgetInfo.minSpanY = 2;
		return widgetInfo;
	}
	
	/**
	 * Returns 0 when the item type is not 5 or the id has no case. Android never assigns 0 as a
	 * resource id, so callers must treat 0 as "no title".
	 */
	public static int getWidgetTitle(final LauncherAppWidgetInfo info) {
		int resName = 0;
		if (info.itemType == 5) {
			switch (info.appWidgetId) {
			case -1002:
				resName = R.string.action_text;
				break;
			case -1001:
				resName = R.string.system_action_text;
				break;
			case -1000:
				resName = R.string.system_widget_text;
				break;
			case 8080:
				resName = R.string.cleaner_widget;
				break;
			case 8081:
				resName = R.string.search_widget;
				break;
			case 8090:
				resName = R.string.analog_clock_widget;
				break;
			case 8091:
				resName = R.string.free_style_widget;
				break;
			case 8087:
				resName = R.string.frame_widget_title;
				break;
			case 8092:
				resName = R.string.boost;
				break;
			case 8083:
				resName = R.string.weather_widget;
				break;
			case 8089:
				resName = R.string.switch_widget;
				break;
			case 8093:
				resName = R.string.digital_clock;
				break;
			case 8094:
				resName = R.string.yahoo_weather;
				break;
				
			case 8095:
				resName = R.string.galaxy_style_weather;
				break;
			}
		}
		return resName;

	}

	/**
	 * Covers the same fourteen ids as getWidgetTitle. Returns 0 for an unknown id or a type other
	 * than 5, so a caller must check before loading a drawable.
	 */
	public static int getPreviewImage(final LauncherAppWidgetInfo info) {
		int resName = 0;
		if (info.itemType == 5) {
			switch (info.appWidgetId) {
			case -1002:
				resName = R.drawable.widget_preview_launcher_action;
				break;
			case -1001:
				resName = R.drawable.widget_preview_sys_action;
				break;
			case -1000:
				resName = R.drawable.widget_preview_sys_widget;
				break;
			case 8080:
				resName = R.drawable.widget_preview_cleaner;
				break;
			case 8081:
				resName = R.drawable.widget_preview_search;
				break;

			case 8083:
				resName = R.drawable.widget_preview_weather;
				break;
			case 8089:
				resName = R.drawable.switcher_preview;
				break;
			case 8090:
				resName = R.drawable.clock_preview;
				break;
			case 8091:
				resName = R.drawable.widget_preview_freestyle;
				break;
			case 8092:
				resName = R.drawable.widget_preview_booster;
				break;
			case 8087:
				resName = R.drawable.widget_preview_photo_frame;
				break;
			case 8093:
				resName = R.drawable.widget_preview_digitalclock;
				break;
			case 8094:
				resName = R.drawable.widget_preview_weather_1_3;
				break;
			case 8095:
				resName = R.drawable.widget_preview_galaxy_weather;
				break;
			}
		}
		return resName;
	}

	private static final Point MINSPAN_PICKS_WIDGET = new Point(3, 1);
	private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2, 1);
	private static final Point MINSPAN_CLEANER_WIDGET = new Point(1, 1);
	public static final Point MINSPAN_WEATHER_WIDGET = new Point(3, 1);
	public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);
	public static final Point MINSPAN_SWITCH_WIDGET = new Point(3, 1);
	public static final Point MINSPAN_WIDGET = new Point(1, 1);
	public static final Point MINSPAN_YAHOO_WEATHER = new Point(3, 1);
	public static final Point MINSPAN_S8_WEATHER = new Point(2, 1);

	/**
	 * For a known id this returns the shared static Point, not a copy, so callers must not change
	 * its x or y. Unknown ids, the negative ones included, get a new 1x1 point.
	 */
	public static Point getKKWidgetMinSpan(int appWidgetId) {
		Point ret = new Point(1, 1);
		switch (appWidgetId) {
		case 8083:
			ret = MINSPAN_WEATHER_WIDGET;
			break;
		case 8081:
			ret = MINSPAN_GOOGLE_SEARCH_WIDGET;
			break;
		case 8080:
			ret = MINSPAN_CLEANER_WIDGET;
			break;
		// These four ids share the generic 1x1 minimum.
		case 8087:
		case 8090:
		case 8091:
		case 8092:
			ret = MINSPAN_WIDGET;
			break;
		case 8089:
			ret = MINSPAN_SWITCH_WIDGET;
			break;
		case 8093:
			ret = MINSPAN_DIGITAL_CLOCK_WIDGET;
			break;
		case 8094:
			ret = MINSPAN_YAHOO_WEATHER;
			break;
		case 8095:
			ret = MINSPAN_S8_WEATHER;
			break;

		}
		return ret;
	}

	/**
	 * Each call builds a new list, holding LauncherAppWidgetInfo items in this order: 8081, 8080,
	 * 8094, 8095. The default span can exceed the minimum. The 8080 item starts at 4x1 but can
	 * shrink to 1x1.
	 */
	public static ArrayList getKKWidgetInfo() {
		ArrayList widgetInfos = new ArrayList();
		LauncherAppWidgetInfo searchInfo = new LauncherAppWidgetInfo(8081, 5);
		searchInfo.spanX = 4;
		searchInfo.spanY = 1;
		searchInfo.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
		searchInfo.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;

		LauncherAppWidgetInfo cleanInfo = new LauncherAppWidgetInfo(8080, 5);
		cleanInfo.spanX = 4;
		cleanInfo.spanY = 1;
		cleanInfo.minSpanX = MINSPAN_CLEANER_WIDGET.x;
		cleanInfo.minSpanY = MINSPAN_CLEANER_WIDGET.y;

		LauncherAppWidgetInfo yahooWeatherInfo = new LauncherAppWidgetInfo(8094, 5);
		yahooWeatherInfo.spanX = 3;
		yahooWeatherInfo.spanY = 1;
		yahooWeatherInfo.minSpanX = MINSPAN_YAHOO_WEATHER.x;
		yahooWeatherInfo.minSpanY = MINSPAN_YAHOO_WEATHER.y;

		LauncherAppWidgetInfo weatherInfo = new LauncherAppWidgetInfo(8095, 5);
		weatherInfo.spanX = 2;
		weatherInfo.spanY = 1;
		weatherInfo.minSpanX = MINSPAN_S8_WEATHER.x;
		weatherInfo.minSpanY = MINSPAN_S8_WEATHER.y;

		widgetInfos.add(searchInfo);
		widgetInfos.add(cleanInfo);
		widgetInfos.add(yahooWeatherInfo);
		widgetInfos.add(weatherInfo);
		return widgetInfos;
	}

	Launcher mLauncher;

	public LauncherKKWidgetHost(Launcher launcher) {
		mLauncher = launcher;
	}

	/**
	 * Ids without a case, such as the negative ids, yield null, so callers must check
	 * the result. itemId is narrowed to int, so values beyond the int range wrap.
	 */
	protected static View createView(final Context context, final int widgetId, long itemId) {
		LauncherKKWidgetHostView widget = null;
		// Only three ids, 8089, 8091 and 8087, receive the item id. The other views depend only on
		// the context, so two instances of them cannot be told apart by item.
		switch (widgetId) {
		case 8089:
			widget = new SwitchWidget(context,(int)itemId);
			break;
		case 8090:
			widget = new ClockInfoProvider(context);
			break;
		case 8091:
			widget = new FreestyleWidget(context,(int)itemId);
			break;
		case 8080:
			widget = new MemoryCleanerWidget(context);
			break;
		case 8087:
			widget = new RahmenActions(context,(int)itemId);
			break;
		case 8081:
			widget = new SearchWidgetExtras(context);
			break;
		case 8092:
			widget = new ClearViewIconCircle(context);
			break;
		case 8093:
			widget = new ClockWidgetView(context);
			break;
		case 8083:
			widget = new WeatherWidgetView(context);
			break;

		case 8094:
			widget = new YahooWeatherWidget(context);
			break;
		case 8095:
			widget = new GalaxyWeatherWidget(context);
			break;

		}
		return widget;
	}
	
	/**
	 * Logs a removal event only for ids 8093 and 8092. Any other id returns without doing
	 * anything.
	 */
	public static void GARemoveKKAppWidget(int appWidgetID,Context context){
		switch (appWidgetID) {
		case 8093:
			EventTracker.logEvent(context,"RemoveKKAppWidget","DigitalClock");
			break;
		case 8092:
			EventTracker.logEvent(context,"RemoveKKAppWidget","KKBoost");
			break;

			
		}
	}
}
