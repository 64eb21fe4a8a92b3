/*
 * Decodes image files, either at full size or subsampled to fit a requested size, and encodes
 * bitmaps as PNG bytes.
 */
package com.s8.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Images read from files, and bitmaps as PNG bytes. */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The image file as it is, or null when it is missing or no image. */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The image file read at a power-of-two fraction of its size that still covers width x
     * height, so that a large photo does not fill the memory; null when it is no image.
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving still covers both sides. For a 4000x3000 file
        // and a 1000x700 request: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 500x375,
        // so the sample stays 4. For a file that is no image the sizes are -1, and the loop never
        // runs.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
