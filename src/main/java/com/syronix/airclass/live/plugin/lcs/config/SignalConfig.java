package com.syronix.airclass.live.plugin.lcs.config;

/**
 * The room that the signal dispatcher serves: its ids, and the business and scene types.
 */
public class SignalConfig {
    public long courseId;
    public long classId;
    public long lessonId;
    public long liveRoomId;
    public int bizType;
    public int sceneType;
}
