/*
 * One shared instance caches each lesson's RoomDownInfoList through BaseCache, which holds it in
 * memory and also writes it to a file.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;

/** What each lesson's room has to download. */
public class RoomDownCache extends BaseCache<RoomDownInfoList> {
    private static final RoomDownCache INSTANCE = new RoomDownCache();

    public static RoomDownCache getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // Underscores pass BaseCache's file-name filter, so room_down_5_7 is also the file name.
        return "room_down_" + courseId + "_" + lessonId;
    }
}
