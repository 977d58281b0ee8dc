package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The room's intelligent concern: what it tells the student about how they sit and look. */
public interface IIntelligentConcernService extends ServiceMarker {
    /** The student sits too near the screen. */
    void tooNear(String message);
}
