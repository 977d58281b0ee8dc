/*
 * The camera is held only while two conditions meet: onResume sets resumed and surfaceCreated
 * supplies the holder. openCamera runs from both and does nothing until both are true, and onPause
 * and surfaceDestroyed each release the camera. Opening picks the largest picture size, sets the
 * JPEG rotation from deviceDegrees, then startPreview attaches the surface; surfaceChanged and
 * reAttachWithCamera restart the preview. takePicture writes the JPEG through writePhoto and
 * reports it, and a touch runs autofocus. The getters read the open camera's parameters and give
 * null or false without one.
 */
package com.baidu.homework.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CaptureSource;
import com.baidu.homework.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The back camera's live picture (android.hardware.Camera). It opens the camera while its screen is
 * resumed and its surface exists, writes each taken JPEG to the photo path and reports to its
 * screen through CameraCallbacks. Its layout size is set in pixels, the screen's size, so that the
 * screen can map its viewfinder onto the picture.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    private final CaptureSource captureSource;
    private Camera camera;
    private SurfaceHolder surface;
    /**
     * resumed mirrors the screen's state, and together with surface it decides whether openCamera
     * may open the camera.
     */
    private boolean resumed;
    private String photoPath;
    /**
     * The last turn passed to onOrientationChanged, kept so that a camera opened later starts with
     * the matching rotation. It is 0 until the first call.
     */
    private int deviceDegrees;
    private CameraCallbacks.FocusCallback focusCallback;
    private CameraCallbacks.PictureCallback pictureCallback;
    private CameraCallbacks.StatusCallback statusCallback;

    public CameraPreview(Context context, CaptureSource captureSource) {
        super(context);
        this.captureSource = captureSource;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The view is sized to the full display in pixels rather than to its parent, for example
        // 1080 by 2340 on a screen of that size.
        setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
        getHolder().addCallback(this);
    }

    public void setFocusCallback(CameraCallbacks.FocusCallback callback) {
        focusCallback = callback;
    }

    public void setPictreTakenCallback(CameraCallbacks.PictureCallback callback) {
        pictureCallback = callback;
    }

    public void setCameraStatusCallback(CameraCallbacks.StatusCallback callback) {
        statusCallback = callback;
    }

    public void setPhotoPath(String path) {
        photoPath = path;
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder;
        reAttachWithCamera();
    }

    /** Also called by the screen, with a null holder, to let go of the camera before leaving. */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        releaseCamera();
    }

    private void openCamera() {
        // If the camera is already open, the screen is paused or there is no surface yet, the call
        // returns, so onResume and surfaceCreated may come in either order.
        if (camera != null || !resumed || surface == null) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none. That null takes the same failure path as a thrown error.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
        } catch (RuntimeException e) {
            camera = null;
            if (statusCallback != null) {
                // String.valueOf turns a null message into the text null, so the callback always
                // gets a string.
                statusCallback.onCameraOpenFailed(String.valueOf(e.getMessage()));
            }
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size largest = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        for (int i = 0; sizes != null && i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            // Sizes are compared by pixel count, so 4000x3000 (12,000,000) beats 4608x2592
            // (11,943,936) although it is narrower.
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        if (largest != null) {
            parameters.setPictureSize(largest.width, largest.height);
        }
        // The rotation is set before the first picture, from the last reported turn.
        parameters.setRotation(pictureRotation(sensorOrientation(), deviceDegrees));
        camera.setParameters(parameters);
        if (statusCallback != null) {
            statusCallback.onCameraOpened();
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surface == null) {
            return;
        }
        try {
            // The preview is turned by the sensor's angle alone; the display's own rotation is not
            // added.
            camera.setDisplayOrientation(sensorOrientation());
            camera.setPreviewDisplay(surface);
            camera.startPreview();
            if (statusCallback != null) {
                statusCallback.onPreviewStarted();
            }
        } catch (IOException | RuntimeException e) {
            // A failed preview is only logged. The camera stays open and onPreviewStarted is not
            // sent.
            LogUtil.e(TAG, "preview failed " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // stopPreview comes before release, and the field is cleared so that openCamera may
            // open the camera again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Starts the picture again for the screen's new orientation. */
    public void reAttachWithCamera() {
        if (camera != null) {
            // Only an open camera is restarted. startPreview attaches whatever surface is stored
            // now, which surfaceChanged has just set.
            camera.stopPreview();
            startPreview();
        }
    }

    /** The device's turn in degrees; the next picture is stored turned to match it. */
    public void onOrientationChanged(int degrees) {
        deviceDegrees = degrees;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(pictureRotation(sensorOrientation(), degrees));
            camera.setParameters(parameters);
        }
    }

    /** The back camera's JPEG rotation: the sensor's angle plus the device's turn, to 90 degrees. */
    static int pictureRotation(int sensorOrientation, int deviceDegrees) {
        // Device degrees round to the nearest quarter turn. 44 gives 0, 45 gives 90, 350 gives
        // 360, which the modulo makes 0, and -1 gives 0. With the sensor at 90 and the device at
        // 270, the result is 0.
        int turn = ((deviceDegrees + 45) / 90 * 90) % 360;
        return (sensorOrientation + turn) % 360;
    }

    private int sensorOrientation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The info of camera id 0 is read; if that fails, 90 is assumed.
            Camera.getCameraInfo(0, info);
            return info.orientation;
        } catch (RuntimeException e) {
            return 90;
        }
    }

    /** Takes a picture into the photo path; with shutterEffect the screen is told when it fires. */
    public void takePicture(final boolean shutterEffect) {
        if (camera == null) {
            return;
        }
        // Without shutterEffect no shutter callback is passed, so onShutterEffect is not sent.
        // Only the JPEG callback is given, and raw data is not asked for.
        camera.takePicture(shutterEffect ? () -> {
            if (pictureCallback != null) {
                pictureCallback.onShutterEffect();
            }
        } : null, null, (data, cam) -> {
            // Any write failure, including a missing photo path or null data, is reported as
            // onSdCardMissing, and onPictureTaken2 is then not sent.
            if (!writePhoto(data)) {
                if (statusCallback != null) {
                    statusCallback.onSdCardMissing();
                }
                return;
            }
            if (pictureCallback != null) {
                pictureCallback.onPictureTaken2();
            }
        });
    }

    private boolean writePhoto(byte[] data) {
        if (data == null || photoPath == null) {
            return false;
        }
        // The whole JPEG is written in one call, replacing any earlier file at the path.
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A touch focuses there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger on an open camera that lists FOCUS_MODE_AUTO starts a focus. The
        // touch point goes only to the callbacks; no focus area is set on the camera.
        if (event.getAction() == MotionEvent.ACTION_UP && camera != null && isDeviceSupportAutoFocus()) {
            final float x = event.getX();
            final float y = event.getY();
            if (focusCallback != null) {
                focusCallback.onFocusMoving(x, y, true);
            }
            // onAutoFocus gets every result together with the touch point, and a failure is also
            // followed by onFocusFailed.
            camera.autoFocus((success, cam) -> {
                if (focusCallback == null) {
                    return;
                }
                focusCallback.onAutoFocus(success, x, y);
                if (!success) {
                    focusCallback.onFocusFailed();
                }
            });
            // performClick is called so that accessibility services see the touch as a click.
            performClick();
        }
        // Every event is consumed, so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public String getCurrentFlashMode() {
        // Null without an open camera. getFlashMode also gives null on a camera that has no flash.
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public boolean isDeviceSupportAutoFocus() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean isDeviceSupportManulFocus() {
        // Manual focus counts as supported when the camera accepts at least one focus area.
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public Camera.Size getPictureSize() {
        return camera == null ? null : camera.getParameters().getPictureSize();
    }
}
