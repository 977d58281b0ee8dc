package com.baidu.homework.livecommon.event;

/** Statistics events of the playback page's more menu. */
public class LiveEventType {
    public static final LiveEvent EYE_PROTECT_ON = new LiveEvent("回放护眼模式开启", "LIVE_PLAYBACK_EYE_PROTECT_ON");
    public static final LiveEvent EYE_PROTECT_OFF = new LiveEvent("回放护眼模式关闭", "LIVE_PLAYBACK_EYE_PROTECT_OFF");
}
