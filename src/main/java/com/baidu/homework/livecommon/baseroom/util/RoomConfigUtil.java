package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;

/** Reads a lesson's named switch from its cached room info: on when its status is 1. */
public final class RoomConfigUtil {
    public static final RoomConfigUtil INSTANCE = new RoomConfigUtil();

    private RoomConfigUtil() {
    }

    public boolean isSwitchOn(long courseId, long lessonId, String name) {
        for (LiveAiRoomInfo.RoomSwitchConfig config : RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId).switchConfig) {
            if (config != null && name.equals(config.name)) {
                return config.status == 1;
            }
        }
        return false;
    }
}
