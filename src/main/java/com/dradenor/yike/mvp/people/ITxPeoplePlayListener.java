package com.dradenor.yike.mvp.people;

/**
 * Told by ITxPeopleSpeakService when the digital teacher starts or ends speaking a piece, and when
 * the whole speech ends.
 */
public interface ITxPeoplePlayListener {
    void startPlayAppendTxPeopleCall();

    void endPlayAppendTxPeopleCall();

    void endPlayTxPeopleCall();
}
