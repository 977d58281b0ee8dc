/*
 * Reads a lesson's room switches from two cached answers, first the initroom answer and then the
 * init answer. findSwitch does the only lookup. The int getters return its status, and
 * getSwitchData also turns its raw configVal into a typed value with Gson. No state is kept
 * between calls, so each call reads the caches as they are at that moment.
 */
package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.GsonUtil;

import java.lang.reflect.Type;

/**
 * Reads a lesson's room switches: those of its initroom answer, else those of its init answer.
 * A switch that neither carries is off (status 0) with no value.
 */
public class SwitchUtil {
    private SwitchUtil() {
    }

    /** The switch's status and raw JSON value. */
    public static <T> SwitchData<T> findSwitch(long courseId, long lessonId, String key) {
        SwitchData<T> data = new SwitchData<>();
        // The initroom answer is checked first, so when both answers name the key, the initroom
        // item wins, even if its status is 0.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValueForce(courseId, lessonId);
        if (initroom != null && initroom.switchConfig != null) {
            for (TeachingInitroom.SwitchConfigItem item : initroom.switchConfig) {
                // A null key throws a NullPointerException once a list is searched. Null items are
                // skipped, and the first item with the name ends the search, so any later
                // duplicates are ignored.
                if (item != null && key.equals(item.name)) {
                    data.status = item.status;
                    data.configVal = item.configVal;
                    return data;
                }
            }
        }
        TeachingInit init = InitCache.getInstance().getValueForce(courseId, lessonId);
        if (init != null && init.switchConfig != null) {
            for (TeachingInit.InitSwitchConfig item : init.switchConfig) {
                if (item != null && key.equals(item.name)) {
                    data.status = item.status;
                    data.configVal = item.configVal;
                    return data;
                }
            }
        }
        // Neither answer named the key, so the SwitchData is returned as constructed, with nothing
        // copied into it.
        return data;
    }

    /** The switch's status, 1 when on. */
    public static int getSwitchValue(long courseId, long lessonId, String key) {
        return findSwitch(courseId, lessonId, key).status;
    }

    /**
     * getSwitchStatus, getSwitch and getStatus all forward to getSwitchValue and give the same
     * result.
     */
    public static int getSwitchStatus(long courseId, long lessonId, String key) {
        return getSwitchValue(courseId, lessonId, key);
    }

    public static int getSwitch(long courseId, long lessonId, String key) {
        return getSwitchValue(courseId, lessonId, key);
    }

    public static int getStatus(long courseId, long lessonId, String key) {
        return getSwitchValue(courseId, lessonId, key);
    }

    /** The switch with its value read from JSON into the type; a bad value leaves parseData null. */
    public static <T> SwitchData<T> getSwitchData(long courseId, long lessonId, String key, Type type) {
        SwitchData<T> data = findSwitch(courseId, lessonId, key);
        // A null or empty configVal skips parsing, and parseData is left unset by this method.
        if (data.configVal != null && !data.configVal.isEmpty()) {
            try {
                data.parseData = GsonUtil.getGson().fromJson(data.configVal, type);
            } catch (RuntimeException e) {
                data.parseData = null;
            }
        }
        return data;
    }

    /**
     * Same as getSwitchData, under another name.
     */
    public static <T> SwitchData<T> parseSwitch(long courseId, long lessonId, String key, Type type) {
        return getSwitchData(courseId, lessonId, key, type);
    }
}
