package com.baidu.homework.livecommon.baseroom.stat;

import com.baidu.homework.livecommon.baseroom.log.RoomEvents;
import com.baidu.homework.livecommon.event.LiveEvent;

/** The statistics of the room's data requests, reported as room events. */
public final class StatUtil {
    /** The outcome of the preloading request. */
    public static final LiveEvent PRELOADING_RESULT = RoomEvents.preloadingResultEvent;
    /** The preloading request failed because the device had no usable network. */
    public static final LiveEvent NET_NOT_NORMAL = RoomEvents.preloadingResultEvent;

    private StatUtil() {
    }

    public static void report(LiveEvent event, long courseId, long lessonId, String... params) {
        RoomEvents.reportRoomEvent(event, courseId, lessonId, params);
    }
}
