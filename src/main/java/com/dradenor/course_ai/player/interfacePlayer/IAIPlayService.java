package com.dradenor.course_ai.player.interfacePlayer;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The AI room's lesson video: whether it plays, and pausing and going on with it. */
public interface IAIPlayService extends ServiceMarker {
    boolean isPlaying();

    void pause(boolean userClick);

    void resume();

    /** Pauses a playing video, plays on a paused one. */
    void pauseOrResume();

    float getPlaySpeed();

    void setPlaySpeed(float speed);

    /** Milliseconds played. */
    long getCurrentPosition();

    /** The video's length in milliseconds. */
    long getDurationOfMillionSecond();

    void seekTo(long position);

    /** Plays the lesson again from its start. */
    void playAgain();

    /** Plays on from startPos in milliseconds with the video of another definition. */
    void switchDefinition(String[] urls, long startPos);

    /** Whether a question is open on the video; clears a pending block on resuming. */
    void updateQuestionFlag(boolean isInQuestion);

    void muteAudio(boolean mute);

    /** The video shows, or the courseware covers it. */
    void isVideoVisible(boolean visible);
}
