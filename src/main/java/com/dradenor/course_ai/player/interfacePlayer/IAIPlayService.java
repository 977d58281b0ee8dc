package com.dradenor.course_ai.player.interfacePlayer;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.player.secondary.PlayerListenerAdapter;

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

    /** Configures and starts the lesson video from its last place. */
    void startPlay();

    /** Covers the video with the loading view, in the window when full screen, else in the room. */
    void showVideoLoading(boolean isFullScreen);

    default void showVideoLoading() {
        showVideoLoading(false);
    }

    /** Takes the loading view away from where showVideoLoading put it. */
    void removeVideoLoading(boolean isFullScreen);

    default void removeVideoLoading() {
        removeVideoLoading(false);
    }

    boolean isVideoLoading();

    /** A question opens at the video's place: the controls lock. */
    void dealAiInteractFind();

    /** The speed last asked for, also before the video plays. */
    float getCachePlaySpeed();

    UnionPlayerView getAvatarPlayerView();

    UnionPlayerView getMainPlayerView();

    /** Saves the video's picture to the path. */
    void capture(String path, OperationCallback callback);

    void addVideoListener(PlayerListenerAdapter listener);
}
