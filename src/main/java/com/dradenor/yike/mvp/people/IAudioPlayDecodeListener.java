package com.dradenor.yike.mvp.people;

/**
 * Told by IAudioSpeakDecodeService how the decoded speech plays on the digital teacher: a new
 * piece starts or ends, the whole speech ends, or the player fails.
 */
public interface IAudioPlayDecodeListener {
    void startDecodeAppendPeopleCall();

    void endDecodeAppendPeopleCall();

    void endDecodePeopleCall();

    void endDecodeErrorCall();
}
