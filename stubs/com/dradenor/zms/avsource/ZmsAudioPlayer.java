/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.avsource.ZmsAudioPlayer). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.avsource;

import com.dradenor.zms.callback.IAudioPlayerDataCallback;
import com.dradenor.zms.callback.IAudioPlayerStatusCallback;

/** Plays audio data given to it. Without the native engine nothing is heard. */
public class ZmsAudioPlayer {
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;

    private IAudioPlayerStatusCallback statusCallback;
    private int status = STATUS_STOPPED;

    public void start(IAudioPlayerStatusCallback callback) {
        statusCallback = callback;
        setStatus(STATUS_PLAYING);
    }

    public void startDecoder(int sampleRate, int channels, IAudioPlayerDataCallback dataCallback, IAudioPlayerStatusCallback callback) {
        start(callback);
    }

    public void appendAudioData(byte[] data, int length, boolean isEnd) {
        if (isEnd) {
            setStatus(STATUS_STOPPED);
        }
    }

    public void pause() {
        setStatus(STATUS_PAUSED);
    }

    public void resume() {
        setStatus(STATUS_PLAYING);
    }

    public void stop() {
        setStatus(STATUS_STOPPED);
    }

    private void setStatus(int status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        if (statusCallback != null) {
            statusCallback.onAudioPlayerStatusChanged(status);
        }
    }
}
