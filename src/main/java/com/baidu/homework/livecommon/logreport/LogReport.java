package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** Reports a failed step of a live page with what went wrong and how long the step took. */
public class LogReport {
    public static final LiveEvent PAGE_ERROR = new LiveEvent("直播页面异常", "LIVE_PAGE_ERROR");

    public static void report(String page, String error, long startTime) {
        EventBus.sendEvent(PAGE_ERROR, "page", page, "error", error,
                "duration", "" + (ServerTimeUtils.getCurrentTime() - startTime));
    }
}
