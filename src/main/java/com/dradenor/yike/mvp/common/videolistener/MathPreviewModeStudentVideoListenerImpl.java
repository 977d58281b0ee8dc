package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;

import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/** The own preview's listener of the math room's student seat; the room's service names the seat. */
public abstract class MathPreviewModeStudentVideoListenerImpl extends AbsPreviewModeStudentVideoListenerImpl {
    public MathPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
                                                  UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(context, videoPlayerPresenter, userStatusManager, courseId, lessonId);
    }
}
