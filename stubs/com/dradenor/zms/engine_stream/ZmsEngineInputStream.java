/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.ZmsEngineInputStream). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.constants.InputStreamQosStats;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/** One pulled stream. Without the native engine nothing is received: it keeps its play state. */
public class ZmsEngineInputStream {
    public final String streamId;
    private PullStreamOptions options;
    private boolean playing;
    private boolean audioMuted;
    private float speed = 1f;
    private long position;
    private ZmsEngineStreamDefinition definition;

    ZmsEngineInputStream(String streamId, PullStreamOptions options) {
        this.streamId = streamId;
        this.options = options;
        this.position = options == null ? 0 : options.startPos;
        this.definition = options == null ? null : options.definitionNo;
    }

    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void mutePullAudio(boolean mute) {
        audioMuted = mute;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** 0: no media is known. */
    public long getDuration() {
        return 0;
    }

    public long getNtpOffset() {
        return 0;
    }

    public void updateOptions(PullStreamOptions options) {
        this.options = options;
    }

    public PullStreamOptions getOptions() {
        return options;
    }

    public void switchDefinition(ZmsEngineStreamDefinition definition) {
        this.definition = definition;
    }

    public ZmsEngineStreamDefinition getDefinition() {
        return definition;
    }

    /** All zero: nothing was received. */
    public InputStreamQosStats getInputStreamQosStats() {
        return new InputStreamQosStats();
    }
}
