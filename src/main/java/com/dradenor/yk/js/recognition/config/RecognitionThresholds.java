/*
 * Fixes the face detection, face similarity and gesture detection thresholds, all 0.7, as
 * compile-time float constants.
 */
package com.dradenor.yk.js.recognition.config;

public final class RecognitionThresholds {
    public static final float faceDetectThreshold = 0.7f;
    public static final float faceSimilarityThreshold = 0.7f;
    public static final float gestureDetectThreshold = 0.7f;
    public static final RecognitionThresholds INSTANCE = new RecognitionThresholds();

    private RecognitionThresholds() {
    }
}
