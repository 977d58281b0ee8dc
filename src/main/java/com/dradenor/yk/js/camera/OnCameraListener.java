/*
 * Callbacks for the camera opening or failing, and for a taken picture delivered as a file or
 * bitmap, or failing.
 */
package com.dradenor.yk.js.camera;

import android.graphics.Bitmap;

import java.io.File;

public interface OnCameraListener {
    public void onCameraOpen();
    public void onCameraError();
    public void onFileTaken(File file);
    public void onPictureTaken(Bitmap bitmap);
    public void onPictureError();
}
