package com.dradenor.coding.unity.v2.player;

import android.content.Context;

/**
 * A player of the model-building steps' clips, from a file path or a raw resource; UnityPlayer
 * hands every call to the one it picks.
 */
public interface IPlayer {
    void initPlayer();

    void setSource(String path);

    void setSource(Context context, int resourceId);

    void setPlayerListener(IPlayerListener listener);

    void play();

    void pause();

    boolean isPlaying();

    void stop();

    void release();
}
