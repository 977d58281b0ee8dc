package com.syronix.player.secondary;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.player.render.UnionPlayerView;

/** Makes the video controller that plays into a player view, with the app's engine keys. */
public final class VideoControllerFactory {
    private static final VideoControllerFactory INSTANCE = new VideoControllerFactory();

    private VideoControllerFactory() {
    }

    public static VideoControllerFactory getInstance() {
        return INSTANCE;
    }

    public VideoControllerBase create(UnionPlayerView playerView, boolean cacheEnable) {
        return new VideoFirstController(playerView, null, AppContextHolder.getAppId(), AppContextHolder.getAppKey(), cacheEnable);
    }
}
