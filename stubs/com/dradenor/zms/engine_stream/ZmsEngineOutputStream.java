/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.ZmsEngineOutputStream). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.constants.PushStreamOptions;

/** One pushed stream. Without the native engine nothing is sent: it keeps its state. */
public class ZmsEngineOutputStream {
    public final String streamId;
    public final PushStreamOptions options;
    private boolean started;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean highQuality;

    ZmsEngineOutputStream(String streamId, PushStreamOptions options) {
        this.streamId = streamId;
        this.options = options;
    }

    public void connect() {
    }

    public void publish() {
        started = true;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void mutePushAudio(boolean mute) {
        audioMuted = mute;
    }

    public void mutePushVideo(boolean mute) {
        videoMuted = mute;
    }

    public void highQuality(boolean high) {
        highQuality = high;
    }
}
