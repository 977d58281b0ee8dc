package com.dradenor.yike.mvp.container.player;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * ISecondPlayer
 */
public interface ISecondPlayerService extends IComponentService {

    /**
     * Starts playing the given video in the second player
     *
     * @param videoUrl the video to play
     * @param ratio    the aspect ratio of the player view
     */
    void startPlaySecondPlayer(String videoUrl, float ratio);

    /**
     * SecondPlayerService forwards pause and resume to its player. Both do nothing until
     * startPlaySecondPlayer has created one.
     */
    void pauseSecondPlayer();

    void resumeSecondPlayer();

    /**
     * @param position the position to seek to
     */
    void seekSecondPlayer(long position);

    /**
     * @return long the current playback position
     */
    long secondPlayerCurrentTime();

    /**
     * @return long the total duration
     */
    long secondPlayerAllTime();

    /**
     * Whether the second player is playing
     */
    boolean isPlaying();
}
