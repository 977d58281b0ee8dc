package com.dradenor.yike.mvp.container.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;

import java.util.List;

/** Replays the interaction signals of a lesson that a room missed. */
public interface InteractSignalsRecoverService extends IProvider {
    void interactSignalsRecover(LiveBaseActivity activity, long lessonId, long stuClassId, List<? extends SignalItemBase> list);
}
