package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.baseroom.statistics.BaseRoomStatistics;
import com.baidu.homework.livecommon.event.LiveEvent;

/** The outcome of one step of entering a lesson's room (1: done), in the enter-room log. */
public class EnterRoomStatistics {
    public static final LiveEvent SIGN_RESULT = new LiveEvent("混合教室签到结果", "MIX_ROOM_SIGN_RESULT");
    public static final LiveEvent SIGN_NOT_NORMAL = new LiveEvent("混合教室签到网络异常", "MIX_ROOM_SIGN_NOT_NORMAL");

    /** A step of entering a mixed room, reported as an event with the lesson's ids and the step's pairs. */
    public static void report(LiveEvent event, long courseId, long lessonId, String... params) {
        BaseRoomStatistics.report(event, courseId, lessonId, params);
    }

    public static void report(long courseId, long lessonId, int status, String step) {
        EnterRoomLog.log(step + " course " + courseId + " lesson " + lessonId + " status " + status);
    }
}
