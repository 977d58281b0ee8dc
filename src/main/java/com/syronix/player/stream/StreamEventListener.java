/*
 * Receives the events a stream player reports. These cover playback success, failure and media
 * info, SDK and init errors, publish and room-connection state, mic-link results, remote student
 * presence, definition switching, camera problems and frame timing.
 */
package com.syronix.player.stream;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

public interface StreamEventListener {
    void onRefreshSdk();

    void onPlaySuccess(String camp);

    void onPlayFail(int failTimes, String info, int code);

    void onMediaInfo(String flag, long playable, String stream);

    void onSdkError(int errorCode, String desc);

    void onReleaseSuccess();

    void onInputStreamStartSwitchDefinition();

    void onInputStreamEndSwitchDefinition();

    void onInputStreamNeedSwitchDefinition();

    /**
     * Carries the definition that could not be applied.
     */
    void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition definition);

    void onFirstFrame(String localVideoSize);

    /**
     * Reports a new size for a specific stream id, unlike onFirstFrame, which passes the local
     * size as a single string.
     */
    void onVideoSizeChanged(String streamId, int changedWidth, int changedHeight);

    void netIsBadToast();

    void onReload();

    void onInitError(int errorCode, String errorMsg);

    void onInitSuccess();

    void onPublishSuccess(String clintSessionId);

    void onPublishFailed(String clientSessionId, int ccode);

    void onRoomConnectStateChange(int status);

    void onUserMuted(String s, boolean mute);

    void onMicConnectSuccess();

    void onMicConnectFail(int errorCode, String errorMessage);

    void onMicPushSuccess();

    void onMicPushFail(int errorCode, String errorMessage);

    void onRemoteStudentJoined(String userId);

    void onRemoteStudentOffLine(String userId);

    void onRemoteStudentPublish(String userId);

    void onRemoteStudentUnpublish(String studentId);

    void onAccMobileRxTip(long reallyGetLength);

    void onInputStreamPackReceivePerBytes(int bytes, boolean firstFrame);

    void onCameraOpenError();

    void onCameraDisconnect();

    void onLocalScreenShot(String path, int width, int height);

    void onFirstFrameCaptured();

    /**
     * The only default method: implementers may leave onSubscribe out but must implement every
     * other callback.
     */
    default void onSubscribe() {}
}
