/*
 * Recorded-lesson variant of collective speaking. It reuses the base start and stop logic, does no
 * stream push or pull, and only reports a start statistic.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.event.EventBus;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * DESC：录播集体发言实现类
 */
@ServiceAlias(alias = "录播集体发言")
public class RecordCollectiveSpeakComponentServiceImpl extends AbsCollectiveSpeakComponentServiceImpl {
    public RecordCollectiveSpeakComponentServiceImpl(ControllerProvider provider, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter, UserStatusManager mUserStatusManager, MvpData mMvpData, long mCourseId, long mLessonId) {
        super(provider, mMvpVideoPlayerPresenter, mUserStatusManager, mMvpData, mCourseId, mLessonId);
    }

    @Override
    public void startRecord() {
        super.startRecord();
        L.e("service","录播集体发言不推拉流 ");
        // Sent after the base start as key/value pairs. The course and lesson ids are turned into
        // strings, pid is fixed, and isLBP is true to mark the recorded variant.
        EventBus.sendEvent(MvpStat.E8A_049, new String[]{"courseID", mCourseId + "", "lessonID", mLessonId + "", "pid", "112", "isLBP", "true"});
    }

    @Override
    public void stopRecord(LcsModel lcsModel) {
        super.stopRecord(lcsModel);
        L.e("service","录播停止集体发言");
    }
}
