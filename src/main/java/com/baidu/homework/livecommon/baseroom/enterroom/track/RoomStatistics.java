/*
 * Reports the same key/value pairs as EnterRoomRecorder under different event ids. The two
 * overloads differ only by the finishing argument, and that argument picks the event: without it
 * PAGE_RESTART is sent, with it PAGE_STOP.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.track;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** Reports an entry page of a live room coming back (restart) or going away (stop). */
public class RoomStatistics {
    public static final LiveEvent PAGE_RESTART = new LiveEvent("进教室页面返回", "LIVE_ROOM_PAGE_RESTART");
    public static final LiveEvent PAGE_STOP = new LiveEvent("进教室页面离开", "LIVE_ROOM_PAGE_STOP");

    public static void report(long courseId, long lessonId, int page) {
        // For example, report(1, 2, 3) sends courseID "1", lessonID "2" and page "3" under
        // PAGE_RESTART.
        EventBus.sendEvent(PAGE_RESTART, "courseID", "" + courseId, "lessonID", "" + lessonId, "page", "" + page);
    }

    public static void report(long courseId, long lessonId, int page, boolean finishing) {
        EventBus.sendEvent(PAGE_STOP, "courseID", "" + courseId, "lessonID", "" + lessonId, "page", "" + page,
                "finishing", finishing ? "1" : "0");
    }
}
