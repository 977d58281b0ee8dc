/*
 * String result keys for the face, posture and scanning entries of RecognitionAnimType;
 * SCANNING_STR is shared by all three modes.
 */
package com.dradenor.yk.js.recognition.view;

public final class RecognitionAnimTypeKt {
    public static final String SCANNING_STR = "scanning";
    public static final String FACE_DETECTED = "detected";
    public static final String FACE_NOT_DETECTED = "not_detected";
    public static final String POSTURE_CORRECT = "correct";
    public static final String POSTURE_INCORRECT = "incorrect";
}
