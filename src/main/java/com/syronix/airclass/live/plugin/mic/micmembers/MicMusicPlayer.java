/*
 * Wraps a MediaPlayer made through create. MediaPlayer.create returns null when the resource can't
 * be prepared, and each method then does nothing instead of failing. Pair it with
 * MusicPlayListener so the player is released after playing.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays one short sound of the mic (the tone when a mic session ends). */
public class MicMusicPlayer {
    private final MediaPlayer mediaPlayer;

    private MicMusicPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public static MicMusicPlayer create(Context context, int rawRes, boolean looping) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player != null) {
            player.setLooping(looping);
        }
        return new MicMusicPlayer(player);
    }

    /**
     * The given listener replaces any completion listener set earlier.
     */
    public void setListener(MusicPlayListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
