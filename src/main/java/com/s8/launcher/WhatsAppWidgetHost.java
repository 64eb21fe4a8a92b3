package com.s8.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** Holds the WhatsApp widget whose unread count the launcher shows; apart from the desktop's host. */
public class WhatsAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 2048;

    public WhatsAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }
}
