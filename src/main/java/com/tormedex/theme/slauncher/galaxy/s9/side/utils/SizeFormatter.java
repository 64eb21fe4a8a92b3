/*
 * Turns a byte count into a short display size.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import java.util.Locale;

public final class SizeFormatter {

    private SizeFormatter() {
    }

    /** A size in bytes as shown: "1.5 GB" from 1 GB up, else whole megabytes ("512 MB"). */
    public static String formatSize(long size) {
        if (size >= 1L << 30) {
            return String.format(Locale.US, "%.1f GB", size / (float) (1L << 30));
        }
        // The shift truncates: 1,048,575 bytes shows as 0 MB, and 1.5 MiB shows as 1 MB.
        return (size >> 20) + " MB";
    }
}
