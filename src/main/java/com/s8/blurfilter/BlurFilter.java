/*
 * applyBlur shrinks a bitmap to an eighth on each side, blurs it with radius 4 and sets it as the
 * view background, which the view stretches back up. blur is a separable box blur. One boxBlur
 * pass runs along rows into a second array, then a pass along columns writes back into the first.
 * Each channel is averaged on its own.
 */
package com.s8.blurfilter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Blurs pictures for the backgrounds drawn over the wallpaper. */
public final class BlurFilter {

    private BlurFilter() {
    }

    /** Sets a blurred, scaled-down copy of the bitmap as the view's background. */
    public static void applyBlur(Bitmap bitmap, View view) {
        // Sides are divided by eight but kept at least 1: a 1080x1920 bitmap becomes 135x240, and
        // one 5 pixels wide becomes 1 wide.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        view.setBackground(new BitmapDrawable(view.getResources(), blur(small, 4)));
    }

    /** A box blur: each pixel becomes the mean of the pixels within radius, across then down. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        // Rows: each line is w long and steps by 1, and lines start w apart.
        boxBlur(pixels, across, w, h, 1, w, radius);
        // Columns: each line is h long and steps by w, and lines start 1 apart. This pass writes
        // back over the source pixel array.
        boxBlur(across, pixels, h, w, w, 1, radius);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Blurs lines of length len; step moves along a line, lineStep to the next line. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so edge pixels average fewer neighbours. With
                // radius 4, pixel 0 averages pixels 0 to 4 (n = 5), while a middle pixel averages
                // 9.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    // Unsigned shift, so an alpha of 255 is not read as negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
