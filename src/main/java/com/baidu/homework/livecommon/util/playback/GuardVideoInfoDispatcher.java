package com.baidu.homework.livecommon.util.playback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cached lesson videos of the signed-in user in memory: the offline pages read them
 * from here, and a logout drops them.
 */
public class GuardVideoInfoDispatcher {
    private static volatile GuardVideoInfoDispatcher instance;

    private final List<VideoInfo> memoryList = new ArrayList<>();

    private GuardVideoInfoDispatcher() {
    }

    public static GuardVideoInfoDispatcher getInstance() {
        if (instance == null) {
            synchronized (GuardVideoInfoDispatcher.class) {
                if (instance == null) {
                    instance = new GuardVideoInfoDispatcher();
                }
            }
        }
        return instance;
    }

    /** A copy of the kept list, so that callers may sort or filter it. */
    public synchronized List<VideoInfo> getVideoInfoList() {
        return new ArrayList<>(memoryList);
    }

    public synchronized void clearMemoryList() {
        memoryList.clear();
    }
}
