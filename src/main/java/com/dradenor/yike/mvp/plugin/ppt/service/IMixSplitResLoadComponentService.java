package com.dradenor.yike.mvp.plugin.ppt.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;

/**
 * The room service that downloads a lesson's courseware in parts: whether an interaction's
 * resources must still be fetched during class, fetching them with a loading view, and taking the
 * loading views down.
 */
public interface IMixSplitResLoadComponentService extends ServiceMarker {
    boolean checkNeedDownInClass(long courseId, long lessonId, long tid);

    void startDownByTid(long tid, LcsModel signal, int from, ILoadSuccessCallback callback);

    void showLoading();

    void dismissLoading();

    void dismissAllView();
}
