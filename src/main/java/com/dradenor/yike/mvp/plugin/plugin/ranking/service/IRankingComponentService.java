package com.dradenor.yike.mvp.plugin.plugin.ranking.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The room service that shows the class ranking; the courseware closes it when it moves on. */
public interface IRankingComponentService extends ServiceMarker {
    void closeRank();
}
