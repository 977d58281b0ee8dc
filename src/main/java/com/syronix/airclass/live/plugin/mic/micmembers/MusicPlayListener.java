/*
 * Releases the wrapped MicMusicPlayer when playback completes. Set it through that player's
 * setListener; after release the player can't play again.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import android.media.MediaPlayer;

/** Frees the sound's player once it has played. */
public class MusicPlayListener implements MediaPlayer.OnCompletionListener {
    private final MicMusicPlayer player;

    public MusicPlayListener(MicMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.release();
    }
}
