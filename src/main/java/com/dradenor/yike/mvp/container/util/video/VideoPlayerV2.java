package com.dradenor.yike.mvp.container.util.video;

import com.dradenor.streamplayer.StreamPlayer;

/** The one player of the videos that the courseware's pages play in the room. */
public final class VideoPlayerV2 {
    private static final VideoPlayerV2 INSTANCE = new VideoPlayerV2();
    private StreamPlayer player;

    private VideoPlayerV2() {
    }

    public static VideoPlayerV2 getInstance() {
        return INSTANCE;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.stopPlay();
        }
    }
}
