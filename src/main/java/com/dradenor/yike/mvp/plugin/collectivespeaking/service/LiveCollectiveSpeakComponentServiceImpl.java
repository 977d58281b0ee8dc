/*
 * Live-class variant of collective speaking. It runs the shared base behavior for starting and
 * stopping. In the newer mode it also asks the stream strategy to begin recording.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * DESC：直播集体发言实现类
 */
@ServiceAlias(alias = "直播集体发言")
public class LiveCollectiveSpeakComponentServiceImpl extends AbsCollectiveSpeakComponentServiceImpl {

    public LiveCollectiveSpeakComponentServiceImpl(ControllerProvider provider, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter,
                                                   UserStatusManager mUserStatusManager, MvpData mMvpData, long mCourseId,
                                                   long mLessonId) {
        super(provider, mMvpVideoPlayerPresenter, mUserStatusManager, mMvpData, mCourseId, mLessonId);
    }

    @Override
    public void startRecord() {
        super.startRecord();
        // The base startRecord has already run by this point. In the older mode nothing more
        // happens, so the stream strategy is driven only in the newer mode.
        if (!isNewCollectiveSpeak) {
            L.e("service","startRecord 开始老的集体发言 return ");
            return;
        }
        L.e("service","====================  1、startRecord 开始新的集体发言 =======================");
        // When streamStrategy is null, the newer mode starts without any stream recording.
        if (streamStrategy != null) {
            streamStrategy.startRecord();
        }
    }

    @Override
    public void stopRecord(LcsModel lcsModel) {
        super.stopRecord(lcsModel);
        L.e("service","直播停止集体发言");
    }
}
