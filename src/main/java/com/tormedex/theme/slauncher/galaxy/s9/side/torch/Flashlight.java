/*
 * Lights the camera flash as a torch through the legacy Camera API: turnOn opens the camera when
 * needed, sets torch flash mode and starts a preview on an off-screen SurfaceTexture, while
 * turnOff sets flash off and stops the preview. The torchOn flag is bookkeeping kept by these
 * methods and setOn, not read back from the hardware.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * A process-wide single instance around the legacy Camera API. The camera is opened lazily and
 * released, with its preview texture, after every turnOff.
 */
public final class Flashlight {
    private Camera camera;
    private Camera.Parameters params;
    private SurfaceTexture texture;
    private boolean torchOn = false;
    private static Flashlight instance;

    private Flashlight() {
        try {
            camera = Camera.open();
        } catch (Exception e) {
            // Camera may be unavailable; it is opened again on use
        }
    }

    public static Flashlight getInstance() {
        if (instance == null)
            instance = new Flashlight();
        return instance;
    }

    public final void turnOn() {
        try {
            if (camera == null)
                camera = Camera.open();
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            // A texture with GL name 0 gives startPreview a target without any visible view.
            texture = new SurfaceTexture(0);
            camera.setPreviewTexture(texture);
            camera.startPreview();
            torchOn = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing lets the next call reopen the camera; torchOn keeps its previous value.
            release();
        }
    }

    public final void turnOff() {
        try {
            // A closed camera is reopened just to switch the flash off, then released again.
            if (camera == null)
                camera = Camera.open();
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            release();
            torchOn = false;
        } catch (Exception e) {
            torchOn = false;
            release();
        }
    }

    public final boolean isOn() {
        return torchOn;
    }

    public final void setOn() {
        torchOn = true;
    }

    public final void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }
}
