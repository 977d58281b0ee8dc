package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/**
 * 老师音视频切换模块
 */
public interface IMixPlayerDefinitionService extends ServiceMarker {

    /**
     * 切换老师视频清晰度
     */
    void switchDefinition(String definition);


}
