package com.baidu.homework.activity.web.actions.audio;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

/**
 * The one player of the sound that a page's audio actions play. The room pauses it when the
 * screen goes to the background and plays it on when the screen returns.
 */
public final class AudioPlayer {
    /** Told once whether the sound that start asked for plays (true) or could not be loaded. */
    public interface OnStartListener {
        void onStart(boolean playing);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private boolean paused;
    private String source;
    private boolean prepared;
    private boolean started;
    private float speed = 1f;
    private OnStartListener startListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Plays the sound at url from its start in place of any other; a sound that preload loaded
     * and that has not played yet starts without loading again.
     */
    public synchronized void start(String url, OnStartListener listener) {
        startListener = listener;
        if (player == null || started || !url.equals(source)) {
            load(url);
        }
        if (player == null) {
            return;
        }
        started = true;
        paused = false;
        if (prepared) {
            play();
            tellStart(true);
        }
    }

    /** Loads the sound at url ready to play, in place of any other, without playing it. */
    public synchronized void preload(String url) {
        load(url);
    }

    private void load(String url) {
        release();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        source = url;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onFailed(mp);
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onFailed(mediaPlayer);
        }
    }

    private synchronized void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != player) {
            return;
        }
        prepared = true;
        if (started && !paused) {
            play();
            tellStart(true);
        }
    }

    private synchronized void onFailed(MediaPlayer mediaPlayer) {
        if (mediaPlayer != player) {
            return;
        }
        release();
        tellStart(false);
    }

    private void tellStart(boolean playing) {
        OnStartListener listener = startListener;
        startListener = null;
        if (listener != null) {
            listener.onStart(playing);
        }
    }

    /** Starts the loaded sound at the speed that setSpeed gave. */
    private void play() {
        player.start();
        if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** Pauses the sound that plays or that start is still loading; nothing when none does. */
    public synchronized void pauseAudio() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        } else if (player != null && started && !prepared) {
            paused = true;
        }
    }

    /** Plays on the sound that pauseAudio paused; a sound that ended or was never paused stays as it is. */
    public synchronized void playAudio() {
        if (player != null && paused) {
            paused = false;
            if (prepared) {
                play();
                tellStart(true);
            }
        }
    }

    /** Moves the loaded sound to that many milliseconds from its start. */
    public synchronized void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(Math.max(0, millis));
        }
    }

    /** Plays at this speed (1 is normal) from now on; a sound that doesn't play takes it when it starts. */
    public synchronized void setSpeed(float newSpeed) {
        speed = newSpeed;
        if (player != null && player.isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** The loaded sound's length in milliseconds; 0 while none is loaded. */
    public synchronized int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /** How far the loaded sound has played, in milliseconds; 0 while none is loaded. */
    public synchronized int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        source = null;
        prepared = false;
        started = false;
        paused = false;
    }

    /** Stops and lets go of the page's sound, then runs whenClosed when one is given. */
    public synchronized void closeAll(Runnable whenClosed) {
        release();
        startListener = null;
        if (whenClosed != null) {
            whenClosed.run();
        }
    }
}
