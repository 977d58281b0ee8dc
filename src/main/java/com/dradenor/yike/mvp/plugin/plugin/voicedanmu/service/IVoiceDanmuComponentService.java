package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The room's voice danmu. */
public interface IVoiceDanmuComponentService extends ServiceMarker {
    /** Closes a running voice danmu at once, without telling the student. */
    void forceFinishNoneAnyFeedback();
}
