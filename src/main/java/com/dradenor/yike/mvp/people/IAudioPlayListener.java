package com.dradenor.yike.mvp.people;

/**
 * Told by IAudioSpeakService how the digital teacher's audio plays: a new piece starts or ends,
 * the whole speech ends, or the player fails.
 */
public interface IAudioPlayListener {
    void startPlayAppendPeopleCall();

    void endPlayAppendPeopleCall();

    void endPlayPeopleCall();

    void endPlayErrorCall();
}
