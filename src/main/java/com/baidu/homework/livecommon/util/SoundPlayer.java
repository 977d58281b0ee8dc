package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;

/** Plays short raw sound resources, one at a time: a new sound stops the one still playing. */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private MediaPlayer player;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /** Plays the raw resource; 0 or a missing resource plays nothing. */
    public synchronized void play(int rawRes) {
        Context context = AppVersion.getContext();
        if (context == null || rawRes == 0) {
            return;
        }
        stop();
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, rawRes);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnCompletionListener(done -> release(done));
            player = mediaPlayer;
            mediaPlayer.start();
        } catch (RuntimeException e) {
            LiveLog.e("SoundPlayer play failed", e);
        }
    }

    public void playSound(int rawRes) {
        play(rawRes);
    }

    /** Stops the sound that is playing, if any. */
    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // It had already finished.
            }
            release(player);
        }
    }

    private synchronized void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (player == mediaPlayer) {
            player = null;
        }
    }
}
