package com.baidu.homework.player.wrapper;

import android.app.Activity;

import com.baidu.homework.player.callback.PlayerHolder;
import com.dradenor.streamplayer.StreamPlayer;

/** The player of the split playback screen, which also draws the teacher's avatar video. */
public class PlayerWrapper extends PlayerHolder {

    public PlayerWrapper(Activity activity, StreamPlayer player) {
        super(activity, player);
    }

    public static StreamPlayer.Config createOptions(int avatarWidth, int avatarHeight, int bufferSeconds, int hardDecodeSwitch) {
        return createPlayerConfig(avatarWidth, avatarHeight, bufferSeconds, hardDecodeSwitch);
    }
}
