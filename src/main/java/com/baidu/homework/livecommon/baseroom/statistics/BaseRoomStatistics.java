package com.baidu.homework.livecommon.baseroom.statistics;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** Reports a step of entering an older (not mixed) room, with the lesson's ids and the step's own pairs. */
public class BaseRoomStatistics {
    public static final LiveEvent SIGN_RESULT = new LiveEvent("签到结果", "LIVE_ROOM_SIGN_RESULT");
    public static final LiveEvent SIGN_NOT_NORMAL = new LiveEvent("签到网络异常", "LIVE_ROOM_SIGN_NOT_NORMAL");

    public static void report(LiveEvent event, long courseId, long lessonId, String... params) {
        String[] all = new String[params.length + 4];
        all[0] = "courseID";
        all[1] = "" + courseId;
        all[2] = "lessonID";
        all[3] = "" + lessonId;
        System.arraycopy(params, 0, all, 4, params.length);
        EventBus.sendEvent(event, all);
    }
}
