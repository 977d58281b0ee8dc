/*
 * Lists the recognition modes a web page can start and bundles, per mode, the values the
 * recognition code reads: an AI type number, the JavaScript callback that receives results, a
 * display title, an image save path and an optional success sound. PHOTO and FACE share AI type 11
 * and the same callback, so code that must tell them apart has to compare the enum constants.
 */
package com.dradenor.yk.js.recognition;

import com.dradenor.yk.js.R;

/**
 * @Description:识别模式
 **/
public enum RecognitionMode {

    /**
     * PHOTO has no success sound, so getSuccessSoundRes returns null for it alone.
     */
    PHOTO(11, "face_onRecognitionResult", "拍照识别", "photoRe", null),

    GESTURE(10,
            "new_gesture_onRecognitionResult",
            "手势识别",
            "gestureRe",
            R.raw.mvp_recognise_hand_success),

    FACE(11,
            "face_onRecognitionResult",
            "人脸识别",
            "faceRe",
            R.raw.mvp_recognise_face_success),

    /**
     * POSTURE uses the same success sound as FACE.
     */
    POSTURE(12,
            "body_onRecognitionResult",
            "姿态识别",
            "postureRe",
            R.raw.mvp_recognise_face_success);

    private final int aiType;
    private final String jsCallbackMethod;
    private final String title;
    private final String imgSavePath;
    /**
     * This is a boxed Integer so that a mode can hold null; unboxing it without a null check
     * throws for PHOTO.
     */
    private final Integer successSoundRes;

    RecognitionMode(int aiType, String jsCallbackMethod, String title, String imgSavePath, Integer successSoundRes) {
        this.aiType = aiType;
        this.jsCallbackMethod = jsCallbackMethod;
        this.title = title;
        this.imgSavePath = imgSavePath;
        this.successSoundRes = successSoundRes;
    }

    public final int getAiType() {
        return aiType;
    }

    public final String getJsCallbackMethod() {
        return jsCallbackMethod;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImgSavePath() {
        return imgSavePath;
    }

    public final Integer getSuccessSoundRes() {
        return successSoundRes;
    }
}
