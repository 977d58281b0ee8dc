package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** Reports what went wrong on the way into a live room. */
public class EnterRoomStat {
    public static final LiveEvent ENTER_ROOM_ERROR = new LiveEvent("进教室异常", "LIVE_ENTER_ROOM_ERROR");

    public static void reportError(String message) {
        EventBus.sendEvent(ENTER_ROOM_ERROR, "error", message);
    }
}
