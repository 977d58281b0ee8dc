package com.dradenor.yike.mvp.aibx;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/** The AI companion's statistics events: the blind box's steps. */
public final class AiBxStat {
    public static final LiveEvent JTB_001 = new LiveEvent("盲盒出现", "JTB_001", EventBus.aibxModuleName);
    public static final LiveEvent JTB_002 = new LiveEvent("盲盒点击领取", "JTB_002", EventBus.aibxModuleName);
    public static final LiveEvent JTB_003 = new LiveEvent("盲盒任务领取", "JTB_003", EventBus.aibxModuleName);
    public static final LiveEvent JTB_006 = new LiveEvent("获得盲盒奖励", "JTB_006", EventBus.aibxModuleName);
    /** The module whose parameters the answer combo (right answers in a row) clears. */
    public static final String J95_011 = "J95_011";

    private AiBxStat() {
    }
}
