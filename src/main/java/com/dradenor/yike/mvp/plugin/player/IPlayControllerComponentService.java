package com.dradenor.yike.mvp.plugin.player;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.syronix.player.secondary.PlayerListener;

/**
 * The room service that controls the lesson's video player: start, pause, speed and definition.
 */
public interface IPlayControllerComponentService extends ServiceMarker {
    void startPlay();

    /** Pauses the video; fromUser tells whether the student asked for it. */
    void pause(boolean fromUser);

    boolean isPlaying();

    void setPlaySpeed(float speed);

    /** Switches the video to the definition (clarity) of that type. */
    void switchVideoDefinition(String definitionType);

    /** The listener hears the video's events (first frame, time, completion, definition switch). */
    void addVideoListener(PlayerListener listener);
}
