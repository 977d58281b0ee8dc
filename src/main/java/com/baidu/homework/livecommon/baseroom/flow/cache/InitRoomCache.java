/*
 * One eagerly built instance caches each lesson's TeachingInitroom answer through BaseCache's
 * memory and file storage.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/** The TeachingInitroom answer of each lesson. */
public class InitRoomCache extends BaseCache<TeachingInitroom> {
    private static final InitRoomCache INSTANCE = new InitRoomCache();

    public static InitRoomCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // The prefix keeps these files apart from the other caches' files in the shared directory.
        return "initroom_" + courseId + "_" + lessonId;
    }
}
