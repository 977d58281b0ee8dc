package com.dradenor.yike.mvp.plugin.plugin.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * What every class-room plug-in is given: the room's activity and the lesson and course it shows.
 */
public class BaseInfo {
    public LiveBaseActivity mActivity;
    public long mLessonId;
    public long mCourseId;

    public BaseInfo(LiveBaseActivity activity, long lessonId, long courseId) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
    }
}
