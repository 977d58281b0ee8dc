package com.syronix.player.secondary;

import com.baidu.homework.common.utils.DirectoryManager;
import com.syronix.player.render.UnionPlayerView;

import java.io.File;

/** Where the players keep the m3u8 files that they cache: one folder for AI teaching, one for the rest. */
public class PathConstants {
    public static final String DEFAULT_M3U8_DIR = new File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "m3u8").getAbsolutePath();
    public static final String AI_TEACHING_M3U8_DIR = new File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "m3u8_ai").getAbsolutePath();

    private static final PathConstants INSTANCE = new PathConstants();

    public static PathConstants getInstance() {
        return INSTANCE;
    }

    /** A player drawing into the views; an AI teaching one caches its m3u8 files in the AI folder. */
    public VideoControllerBase createPlayer(UnionPlayerView playerView, UnionPlayerView secondPlayerView,
                                            boolean isAiTeaching, boolean cacheEnable) {
        VideoFirstController player = new VideoFirstController(playerView, secondPlayerView, "", "", cacheEnable);
        player.setAiTeaching(isAiTeaching);
        return player;
    }
}
