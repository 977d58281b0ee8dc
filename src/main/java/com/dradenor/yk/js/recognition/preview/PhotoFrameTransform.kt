package com.dradenor.yk.js.recognition.preview

import android.graphics.Matrix

/**
 * How a saved photo relates to the camera frame it came from: the frame before rotation, the
 * normalized (rotated and mirrored) frame, the crop taken from it and the size it was scaled to,
 * with the matrix that maps normalized points back into the original frame.
 */
data class PhotoFrameTransform(
    val sourceWidth: Int,
    val sourceHeight: Int,
    val normalizedWidth: Int,
    val normalizedHeight: Int,
    val cropLeft: Int,
    val cropTop: Int,
    val cropWidth: Int,
    val cropHeight: Int,
    val outputWidth: Int,
    val outputHeight: Int,
    val inverseNormalizedMatrix: Matrix,
)
