/*
 * Two names for the same call: both send the message to Log.d under the given tag.
 */
package com.s8.launcher.util;

import android.util.Log;

/** Debug lines for the log. */
public final class Slog {

    private Slog() {
    }

    public static void logdebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
