package com.dradenor.voice.audio_source.recorder;

/**
 * What the recorders that are not the microphone share: their status listener, the recording and
 * paused flags, and the volume of the last block.
 */
public abstract class AbsAudioRecorder implements IAudioRecorder {
    protected static final int MAX_VOLUME = 2000;

    protected OnRecordStatusListener listener;
    protected volatile boolean recording;
    protected volatile boolean paused;
    protected volatile int volume;

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume() {
        paused = false;
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void pause() {
        paused = true;
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public boolean isRecording() {
        return recording && !paused;
    }

    @Override
    public int getVolume() {
        return Math.min(volume, MAX_VOLUME);
    }

    @Override
    public int getMaxVolume() {
        return MAX_VOLUME;
    }
}
