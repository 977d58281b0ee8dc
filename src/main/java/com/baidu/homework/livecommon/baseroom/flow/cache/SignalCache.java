/*
 * One shared instance caches each lesson's Signalrestore answer through BaseCache, in memory and
 * in a file under its key.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

/** The signal-restore answer of each lesson. */
public class SignalCache extends BaseCache<Signalrestore> {
    private static final SignalCache INSTANCE = new SignalCache();

    public static SignalCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // The prefix separates these files from the other caches' files.
        return "signal_" + courseId + "_" + lessonId;
    }
}
