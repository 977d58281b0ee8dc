package com.baidu.homework.livecommon.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Measures how long a page shows: start marks the page by its key, stop gives the time since, in ms. */
public class PageDurationTracker {
    private static final PageDurationTracker INSTANCE = new PageDurationTracker();

    private final Map<String, Long> startTimes = new HashMap<>();

    public static PageDurationTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    /** The time since start of the key, and forgets it; 0 when it was not started. */
    public synchronized long stop(String key) {
        Long start = startTimes.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
