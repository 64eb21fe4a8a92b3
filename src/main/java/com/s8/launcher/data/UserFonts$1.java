/*
 * Worker thread named font-scan that runs one UserFonts scan and posts its progress through the
 * handler it was given.
 */
package com.s8.launcher.data;

import android.content.Context;
import android.os.Handler;

/** The font scan's worker thread. */
final class UserFonts$1 extends Thread {
    final UserFonts fonts;
    final Context context;
    final Handler handler;

    UserFonts$1(UserFonts fonts, Context context, Handler handler) {
        super("font-scan");
        this.fonts = fonts;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        fonts.scan(context, handler);
    }
}
