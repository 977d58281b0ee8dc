/*
 * Keeps one StreamPlayer at a time for the shared instance. setVideoId picks the stream, attach
 * replaces any earlier player with a new one in the given container, and a destroy hook on the
 * owning activity stops it. pause and resume act on whichever player is current.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.lifecycle.SimpleActivityLifecycleCallbacks;
import com.dradenor.streamplayer.StreamPlayer;

/** The one player of the teacher's avatar video beside a split playback screen. */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private String videoId;
    private StreamPlayer player;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public VideoPlayerManager setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    /** Plays the video in the container, in place of the one played before. */
    public void attach(Activity activity, ViewGroup container) {
        if (player != null) {
            // The old stream is stopped before the field is pointed at the new player.
            player.stopPlay();
        }
        player = new StreamPlayer(activity, container, null);
        player.startPlay(videoId);
        releaseOnDestroy(activity, player);
    }

    private void releaseOnDestroy(final Activity owner, final StreamPlayer bound) {
        owner.getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != owner) {
                    return;
                }
                // Unregistered first, so the hook runs once per attach.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // If a later attach has already replaced the player, the newer one is left
                // playing.
                if (player == bound) {
                    player.stopPlay();
                    player = null;
                }
            }
        });
    }

    public void pause() {
        if (player != null) {
            player.stopPlay();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            // Restarts from the stored videoId, so a setVideoId between pause and resume switches
            // the stream.
            player.startPlay(videoId);
        }
    }
}
