/*
 * Chooses the camera's preview size and remembers the preview format and the screen size.
 * initFromCameraParameters must run before setDesiredCameraParameters, which does nothing until a
 * size has been chosen. Until then the getters return null, or 0 for the format.
 */
package com.syronix.yike.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.syronix.yike.scan.ScanSupportChecker;

import java.util.List;

/**
 * Reads the screen size and the camera's preview formats, and picks the preview size nearest to
 * the screen's shape. Phones show the preview turned by 90 degrees.
 */
final class CameraConfigManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    private String previewFormatString;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // The camera sensor is landscape; a portrait screen is matched with its sides swapped.
        Point target = screenResolution.x < screenResolution.y
                ? new Point(screenResolution.y, screenResolution.x) : screenResolution;
        // The size is matched to the screen's shape first and to its width second. For a 1080x1920
        // portrait screen, the target is 1920x1080.
        cameraResolution = findBestPreviewSize(parameters.getSupportedPreviewSizes(), target);
    }

    void setDesiredCameraParameters(Camera camera) {
        if (cameraResolution == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        // The preview is turned by 90 degrees only when isScanSupported returns false.
        if (!ScanSupportChecker.isScanSupported()) {
            camera.setDisplayOrientation(90);
        }
    }

    private static Point findBestPreviewSize(List<Camera.Size> sizes, Point target) {
        if (sizes == null || sizes.isEmpty()) {
            // With no sizes reported, the target itself is used, even though the camera may not
            // offer it.
            return new Point(target.x, target.y);
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The first term is zero when the two aspect ratios are equal, and it outweighs the
            // width gap. With a target of 1920x1080, a size of 1920x1080 scores 0 and 1280x720
            // scores 640, while 1440x1080 scores 518400 + 480 = 518880. The long casts keep the
            // products from overflowing an int.
            long diff = Math.abs((long) size.width * target.y - (long) size.height * target.x)
                    + Math.abs(size.width - target.x);
            // Strict comparison keeps the earliest of sizes that score the same.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    String getPreviewFormatString() {
        return previewFormatString;
    }
}
