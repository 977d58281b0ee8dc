package com.syronix.player.secondary;

import com.syronix.player.model.OperationCallback;
import com.syronix.player.secondary.config.VideoConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * A controller that plays a video on the streaming engine. It is set up with a VideoConfig, takes
 * listeners, plays a list of addresses from a position, pauses, resumes, seeks, changes speed,
 * sound and definition, captures a picture, and tells its position and length until it is
 * released.
 */
public abstract class VideoControllerBase {

    public abstract void setVideoConfig(VideoConfig config);

    public abstract void addListener(PlayerListener listener);

    public abstract void playUrls(String[] urls, int startPos);

    public abstract void switchDefinition(ZmsEngineStreamDefinition definition);

    public abstract void startPlay();

    public abstract void hideViewsOnPause();

    public abstract void seekTo(long position);

    public abstract void showViewsOnResume();

    public abstract void setBanxueStart(boolean isBanxueStart);

    public abstract void setNeedDelay(boolean needDelay);

    public abstract void pause();

    public abstract void resume();

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    public abstract boolean isPlaying();

    public abstract void capturePicture(String path, OperationCallback callback);

    public abstract void setMute(boolean mute);

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract long getNtpOffset();

    public abstract void release();

    /** Back to the state before setVideoConfig. */
    public abstract void onReset();
}
