/*
 * One eagerly built instance caches each lesson's StepInfo through BaseCache, keeping it in memory
 * and in a file.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

/** The entry info of each lesson's room. */
public class StepInfoCache extends BaseCache<StepInfo> {
    private static final StepInfoCache INSTANCE = new StepInfoCache();

    public static StepInfoCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // Course 5, lesson 7 gives step_info_5_7.
        return "step_info_" + courseId + "_" + lessonId;
    }
}
