package com.dradenor.yike.mvp.aidetect;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/** What the AI detection asks of its room: the camera, the device, the room's mode and its parts. */
public interface AiRequester {
    MvpVideoPlayerPresenter getVideoPresenter();

    /** Where the detection's views go. */
    ViewGroup getContainer();

    boolean hasPermission();

    /** The student sits too near the screen; message is what to tell. */
    void onRecognisedNear(String message);

    void onRecognisedConcern(int extraTips);

    /** Whether a recognition may run now; one that may not tells the student why. */
    boolean canRecognise();

    /** Asks for the camera; the answer comes through the room's camera permission state. */
    void grantCamera();

    boolean isFastMode();

    boolean getCameraPermission();

    boolean isSupportDevice();

    AiViewConfig getAiViewConfig();

    boolean supportDistance();

    boolean supportConcern();

    /** A hand-gesture recognition starts or stops: the room's parts that conflict with it follow. */
    void startAiHand();

    void stopAiHand();
}
