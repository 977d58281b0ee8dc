/*
 * Delivers one preview frame to the handler that setHandler registered. The message carries the
 * frame bytes as obj and the camera resolution as arg1 and arg2. The handler is then cleared, so
 * each setHandler call yields at most one message.
 */
package com.syronix.yike.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame, with its width and height, to the handler that asked for it.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
    private final CameraConfigManager configManager;
    private final boolean useOneShotPreview;
    private Handler handler;
    private int message;

    PreviewFrameCallback(CameraConfigManager configManager, boolean useOneShotPreview) {
        this.configManager = configManager;
        this.useOneShotPreview = useOneShotPreview;
    }

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.getCameraResolution();
        // When not in one-shot mode, the callback unregisters itself on the first frame.
        if (!useOneShotPreview) {
            camera.setPreviewCallback(null);
        }
        // A frame that arrives before a handler or a preview size exists is dropped.
        if (handler != null && resolution != null) {
            handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
            handler = null;
        }
    }
}
