/*
 * A single instance, built when the class loads, caches each lesson's TeachingPreloading answer in
 * memory and in a file through BaseCache.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;

/** The TeachingPreloading answer of each lesson. */
public class PreloadingCache extends BaseCache<TeachingPreloading> {
    private static final PreloadingCache INSTANCE = new PreloadingCache();

    public static PreloadingCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // Course 5, lesson 7 maps to preloading_5_7.
        return "preloading_" + courseId + "_" + lessonId;
    }
}
