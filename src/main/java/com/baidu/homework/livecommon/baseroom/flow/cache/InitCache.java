package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingInit;

/** The TeachingInit answer of each lesson. */
public class InitCache extends BaseCache<TeachingInit> {
    private static final InitCache INSTANCE = new InitCache();

    public static InitCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        return "init_" + courseId + "_" + lessonId;
    }

    /** The init answer of the course's lesson (a package is a lesson here), kept or written before. */
    public TeachingInit getTeachingInit(long courseId, long packageId) {
        return getValueForce(courseId, packageId);
    }
}
