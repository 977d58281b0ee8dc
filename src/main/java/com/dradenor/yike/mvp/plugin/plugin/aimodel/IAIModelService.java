package com.dradenor.yike.mvp.plugin.plugin.aimodel;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;

/** The room's view of the AI speech models: whether they are downloaded and where they lie. */
public interface IAIModelService extends LoadMoreEvent {
    boolean isModelDownloaded();

    String getCommonModelPath();

    String getHumanModelPath();
}
