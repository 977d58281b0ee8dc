package com.dradenor.voice.audio_source.recorder;

/**
 * One audio recording: started, paused and resumed, stopped (kept) or cancelled (dropped), with
 * its status told to one listener. A recorder that evaluates can be fed audio that the app has
 * rather than the microphone's (setDealType 1, soundFeedWithCustomAudio).
 */
public interface IAudioRecorder {
    void setOnRecordStatusListener(OnRecordStatusListener listener);

    void start() throws Exception;

    void stop();

    void cancel();

    void resume();

    void pause();

    boolean isRecording();

    int getVolume();

    int getMaxVolume();

    void setDealType(int dealType);

    void soundFeedWithCustomAudio(short[] audioData, int n);
}
