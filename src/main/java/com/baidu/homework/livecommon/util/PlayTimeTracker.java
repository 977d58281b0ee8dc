package com.baidu.homework.livecommon.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Measures how long each player plays: from start to stop, under the player's key. */
public final class PlayTimeTracker {
    private static final PlayTimeTracker INSTANCE = new PlayTimeTracker();
    private final Map<String, Long> startTimes = new HashMap<>();

    public static PlayTimeTracker getInstance() {
        return INSTANCE;
    }

    private PlayTimeTracker() {
    }

    public synchronized void start(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    /** The milliseconds since start under the key, 0 when it wasn't started; the key is dropped. */
    public synchronized long stop(String key) {
        Long start = startTimes.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
