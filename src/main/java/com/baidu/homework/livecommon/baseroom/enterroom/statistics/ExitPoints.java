package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** Reports where a student left the way into a live room. */
public class ExitPoints {
    public static final LiveEvent EXIT_POINT = new LiveEvent("进教室退出点", "LIVE_ENTER_EXIT_POINT");

    public static void report(long courseId, long lessonId, int point, String desc) {
        EventBus.sendEvent(EXIT_POINT, "courseID", "" + courseId, "lessonID", "" + lessonId,
                "point", "" + point, "desc", desc);
    }
}
