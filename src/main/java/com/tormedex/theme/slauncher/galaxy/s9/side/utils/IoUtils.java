/*
 * Closes a stream without letting null or an IOException from close escape, so finally blocks can
 * call it. Runtime exceptions from close still propagate.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /** Closes what is open, ignoring null and a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
