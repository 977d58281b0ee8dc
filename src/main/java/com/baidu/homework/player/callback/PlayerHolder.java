package com.baidu.homework.player.callback;

import android.app.Activity;

import com.dradenor.streamplayer.StreamPlayer;

/** The stream player of a playback screen, held with the activity that shows it. */
public class PlayerHolder {
    protected final Activity activity;
    protected final StreamPlayer player;

    public PlayerHolder(Activity activity, StreamPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** The player's drawing setup: the avatar view's size, its buffer and hardware decoding. */
    public static StreamPlayer.Config createPlayerConfig(int avatarWidth, int avatarHeight, int bufferSeconds, int hardDecodeSwitch) {
        return new StreamPlayer.Config(avatarWidth, avatarHeight, bufferSeconds, hardDecodeSwitch);
    }

    public StreamPlayer getPlayer() {
        return player;
    }

    /** Stops the player when its screen goes. */
    public void release() {
        player.stopPlay();
    }
}
