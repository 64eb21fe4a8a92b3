/*
 * Stands in for WallpaperManager: it records the last bitmap set and always hands back a flat blue
 * 720x1280 picture as the current wallpaper.
 */
package com.s8.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wallpaper under test: a plain blue picture, and the last one set. Robolectric's own
 * wallpaper shadow does not load on SDK 35, so tests that show the wallpaper name this one in
 * their config.
 */
@Implements(WallpaperManager.class)
public class TestWallpaper {
    /**
     * Static, so it holds the last bitmap given to setBitmap until another call replaces it.
     */
    static Bitmap sLastSet;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        sLastSet = fullImage;
        // setBitmap reports failure with 0, so returning 1 lets callers treat the call as a
        // success.
        return 1;
    }

    @Implementation
    protected Drawable getDrawable() {
        // 720x1280 pixels equals the tests' 360x640 dp screen at xhdpi, where one dp is two
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 60, 90));
        return new BitmapDrawable(bitmap);
    }
}
