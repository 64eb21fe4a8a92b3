/*
 * Gigabytes from 1073741824 bytes up. Below that, 20 bits are shifted out, truncating: 1610612736
 * bytes shows as 1.5GB, and 536870911 bytes as 511MB.
 */
package com.s8.cleanupwidget;

import java.util.Locale;

/** Memory sizes as shown: gigabytes with one decimal from 1 GB up ("1.5GB"), else whole megabytes ("512MB"). */
public final class MemoryFormatter {

    private MemoryFormatter() {
    }

    public static String formatSize(long size) {
        if (size >= 1L << 30) {
            return String.format(Locale.US, "%.1fGB", size / (float) (1L << 30));
        }
        return (size >> 20) + "MB";
    }
}
