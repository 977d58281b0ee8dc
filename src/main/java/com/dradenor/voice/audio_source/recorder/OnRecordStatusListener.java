package com.dradenor.voice.audio_source.recorder;

/**
 * The course of a recording: its start (or failure to start), the audio and volume while it runs,
 * pause, resume and stop, and an error with its code.
 */
public interface OnRecordStatusListener {
    void onStart(boolean success);

    void onRecording(int sampleRate, byte[] data);

    void onVolume(int volume);

    void onResume();

    void onPause();

    void onStop();

    void onError(int errCode, String msg);
}
