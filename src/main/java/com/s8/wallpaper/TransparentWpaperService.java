/*
 * Creates a camera-preview engine for each wallpaper instance the system asks for; each engine
 * holds its own camera.
 */
package com.s8.wallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * The transparent live wallpaper: the back camera's picture behind the home screen, so the
 * phone looks see-through.
 */
public class TransparentWpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new TransparentWpaperService$CameraEngine(this);
    }
}
