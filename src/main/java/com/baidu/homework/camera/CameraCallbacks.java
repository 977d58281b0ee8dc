package com.baidu.homework.camera;

/** What the camera preview tells its screen: focus, the taken picture and the camera's state. */
public final class CameraCallbacks {

    private CameraCallbacks() {
    }

    public interface FocusCallback {
        /** Focusing began at (x, y) of the preview. */
        void onFocusMoving(float x, float y, boolean start);

        void onAutoFocus(boolean success, float x, float y);

        void onFocusFailed();
    }

    public interface PictureCallback {
        /** The shutter fired. */
        void onShutterEffect();

        /** The picture is written to the preview's photo path. */
        void onPictureTaken2();
    }

    public interface StatusCallback {
        void onCameraOpened();

        void onCameraOpenFailed(String errorMessage);

        void onPreviewStarted();

        void onTorchChanged(boolean on);

        /** The photo could not be written where the preview keeps it. */
        void onSdCardMissing();
    }
}
