package com.syronix.airclass.live.log;

import com.baidu.homework.common.statistics.EventLogger;

/**
 * Statistics events of the live room. The room sets its ids (and -1 once it is left) and a tag;
 * each event is recorded with them.
 */
public class LiveEventLog {
    public static long courseId = -1;
    public static long lessonId = -1;
    public static long liveRoomId = -1;
    private static String tag = "";

    public static void setTag(String newTag) {
        tag = newTag == null ? "" : newTag;
    }

    public static void log(String event) {
        EventLogger.log(event, "courseId", String.valueOf(courseId), "lessonId", String.valueOf(lessonId),
                "liveRoomId", String.valueOf(liveRoomId), "tag", tag);
    }
}
