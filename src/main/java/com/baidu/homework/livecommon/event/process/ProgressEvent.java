package com.baidu.homework.livecommon.event.process;

import com.baidu.homework.livecommon.event.LiveEvent;

/** The steps of entering a room that are reported as they are reached. */
public final class ProgressEvent {
    public static final LiveEvent FIRST_FRAME = new LiveEvent("进教室播放首帧", "PROGRESS_FIRST_FRAME");

    private ProgressEvent() {
    }
}
