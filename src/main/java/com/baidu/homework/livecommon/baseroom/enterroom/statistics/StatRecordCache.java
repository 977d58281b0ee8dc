/*
 * A single shared cache for ERStatRecord entries, keyed by course and lesson.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;

public class StatRecordCache extends BaseCache<ERStatRecord> {

    private static final StatRecordCache instance = new StatRecordCache();

    public static StatRecordCache getInstance() {
        return instance;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // For example, courseId 12 and lessonId 34 give saas_stat_12_34.
        return "saas_stat_" + courseId + "_" + lessonId;
    }
}
