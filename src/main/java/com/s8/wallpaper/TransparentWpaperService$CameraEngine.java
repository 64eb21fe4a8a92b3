/*
 * Previews the default camera into the wallpaper surface while the wallpaper is visible, and stops
 * and releases it when hidden or when the surface goes away. mCamera is non-null exactly while the
 * camera is held, which keeps start from opening it twice and stop from releasing it twice. Any
 * failure releases the camera and paints the surface black.
 */
package com.s8.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Shows the camera's preview while the wallpaper is visible and lets the camera go when it is
 * not; without a camera (or the permission) the wallpaper is black.
 */
final class TransparentWpaperService$CameraEngine extends WallpaperService.Engine {
    private Camera mCamera;

    TransparentWpaperService$CameraEngine(TransparentWpaperService service) {
        // Engine is an inner class of WallpaperService, so it needs the service as its enclosing
        // instance.
        service.super();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            startPreview();
        } else {
            stopPreview();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // The camera is stopped before the destroyed surface is passed on to the superclass.
        stopPreview();
        super.onSurfaceDestroyed(holder);
    }

    private void startPreview() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no back camera");
            }
            // Turns the preview a quarter turn for the portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(getSurfaceHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            stopPreview();
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas gives null when the surface cannot be drawn on, and then nothing is
            // painted.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
