/*
 * One shared instance caches a serializable foreign-room value per course and lesson, in memory
 * and in a file.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import java.io.Serializable;

/** The foreign-language room data of each lesson. */
public class ForeignCache extends BaseCache<Serializable> {
    private static final ForeignCache INSTANCE = new ForeignCache();

    public static ForeignCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // Course 5, lesson 7 gives the key foreign_5_7.
        return "foreign_" + courseId + "_" + lessonId;
    }
}
