/*
 * Stand-in for the live stream player SDK's callback (com.dradenor.streamplayer.LivePlayerCallback).
 * The SDK is a native player that no registry serves; the app's code implements this interface.
 */
package com.dradenor.streamplayer;

/** What a live stream player reports while it pulls a stream. */
public interface LivePlayerCallback {
    void onLiveConnected(int useTime);

    void onLivePlay(int useTime, int width, int height);

    void onLiveBuffering();

    void onLiveDisconnect(int delayTime);

    void onLiveCompleted();

    void onLiveConnectFailed(int useTime, int errorCode);

    void onFirstFrame();

    void onScreenshot(int width, int height, byte[] rgb565);

    void onBufferAnalysis(int code, String desc);
}
