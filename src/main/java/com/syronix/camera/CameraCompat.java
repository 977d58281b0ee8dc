package com.syronix.camera;

/**
 * Which camera the photo screens open. The app has no camera screen of its own: its camera
 * screen hands over to the system's camera app, so the system camera is always the one used.
 */
public final class CameraCompat {

    private CameraCompat() {
    }

    public static boolean isSystemCameraPreferred() {
        return true;
    }
}
