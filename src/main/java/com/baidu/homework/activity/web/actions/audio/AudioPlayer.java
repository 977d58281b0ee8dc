package com.baidu.homework.activity.web.actions.audio;

import android.media.MediaPlayer;

/**
 * The one player of the sound that a page's audio actions play. The room pauses it when the
 * screen goes to the background and plays it on when the screen returns.
 */
public final class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private boolean paused;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Pauses the sound that plays; nothing when none does. */
    public synchronized void pauseAudio() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /** Plays on the sound that pauseAudio paused; a sound that ended or was never paused stays as it is. */
    public synchronized void playAudio() {
        if (player != null && paused) {
            paused = false;
            player.start();
        }
    }

    /** Stops and lets go of the page's sound, then runs whenClosed when one is given. */
    public synchronized void closeAll(Runnable whenClosed) {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
        if (whenClosed != null) {
            whenClosed.run();
        }
    }
}
