package com.dradenor.yike.senior.coursetask;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** The stat events of the course tasks, sent with the course and the task's type. */
public final class CourseTaskStat {
    public static final LiveEvent YK_N111_38_2 = new LiveEvent("添加老师微信点击", "YK_N111_38_2");

    private CourseTaskStat() {
    }

    public static void courseTaskStat(LiveEvent event, long courseId, int type) {
        EventBus.sendEvent(event, "courseID", String.valueOf(courseId), "type", String.valueOf(type));
    }
}
