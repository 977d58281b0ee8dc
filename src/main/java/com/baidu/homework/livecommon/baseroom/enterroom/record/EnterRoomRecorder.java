/*
 * Sends one of two fixed LiveEvents through EventBus, each with the lesson ids and the page number
 * as string key/value pairs; the stop report also says whether the page is finishing.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.record;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** Reports when an entry page of a live room goes to the background, closes or comes back. */
public class EnterRoomRecorder {
    public static final LiveEvent ENTER_PAGE_STOP = new LiveEvent("进教室页面离开", "LIVE_ENTER_PAGE_STOP");
    public static final LiveEvent ENTER_PAGE_RESTART = new LiveEvent("进教室页面返回", "LIVE_ENTER_PAGE_RESTART");

    public static void recordStop(long courseId, long lessonId, int page, boolean finishing) {
        // Numbers become strings through "" + value, and finishing becomes "1" or "0".
        EventBus.sendEvent(ENTER_PAGE_STOP, "courseID", "" + courseId, "lessonID", "" + lessonId,
                "page", "" + page, "finishing", finishing ? "1" : "0");
    }

    public static void recordRestart(long courseId, long lessonId, int page) {
        EventBus.sendEvent(ENTER_PAGE_RESTART, "courseID", "" + courseId, "lessonID", "" + lessonId, "page", "" + page);
    }
}
