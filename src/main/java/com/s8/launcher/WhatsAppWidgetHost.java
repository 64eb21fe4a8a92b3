package com.s8.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.s8.launcher.setting.data.SettingData;

/** Holds the WhatsApp widget whose unread count the launcher shows; apart from the desktop's host. */
public class WhatsAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 2048;
    /** The badge counts' key of the unread count that the widget shows, before its app's package. */
    static final String UNREAD = "whatsapp_unread:";

    public WhatsAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }

    /** The launcher's host of the chosen widget, listening to it; null while none is chosen. */
    static WhatsAppWidgetHost listen(Context context) {
        int appWidgetId = SettingData.getWhatsAppWidgetId(context);
        if (appWidgetId == -1) {
            return null;
        }
        WhatsAppWidgetHost host = new WhatsAppWidgetHost(context);
        host.createView(context, appWidgetId, AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId));
        host.startListening();
        return host;
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new WhatsAppWidgetHost$1(context);
    }
}
