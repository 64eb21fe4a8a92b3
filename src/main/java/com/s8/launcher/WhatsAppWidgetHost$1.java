package com.s8.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.battery.battery.MyAccessibilityService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The WhatsApp widget's view: the first number that the widget shows is its app's unread count. */
final class WhatsAppWidgetHost$1 extends AppWidgetHostView {
    private static final Pattern NUMBER = Pattern.compile("\\d{1,6}");

    WhatsAppWidgetHost$1(Context context) {
        super(context);
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        super.updateAppWidget(remoteViews);
        if (getAppWidgetInfo() != null) {
            MyAccessibilityService.getBadgeCounts(getContext()).edit()
                    .putInt(WhatsAppWidgetHost.UNREAD + getAppWidgetInfo().provider.getPackageName(), Math.max(0, findNumber(this))).apply();
        }
    }

    /** The first number in the texts of the view and its children, or -1. */
    private static int findNumber(View view) {
        if (view instanceof TextView) {
            Matcher number = NUMBER.matcher(((TextView) view).getText());
            if (number.find()) {
                return Integer.parseInt(number.group());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int found = findNumber(((ViewGroup) view).getChildAt(i));
            if (found >= 0) {
                return found;
            }
        }
        return -1;
    }
}
