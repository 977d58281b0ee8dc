package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * Follows the own camera's preview for the student's seat: when the preview of the own stream
 * starts, the seat shows loading and, in fast mode, the lesson's fast-mode rule for the own stream
 * is applied.
 */
public abstract class AbsPreviewModeStudentVideoListenerImpl extends VideoListenerImpl {
    protected Context context;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    /** The own seat, looked up when the preview starts. */
    protected TeacherVideoAvatarView ownerVideoAvatarView;
    /** True when meeting mode, not the student, turned the own video off. */
    protected boolean muteVideoByMeeting;
    private String streamId;

    public AbsPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
                                                 UserStatusManager userStatusManager, long courseId, long lessonId) {
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /** The own seat as it stands now. */
    public abstract BaseVideoAvatarView queryOwnerAvatarView();

    @Override
    public void onPreviewStart(String streamId) {
        this.streamId = streamId;
        ownerVideoAvatarView = (TeacherVideoAvatarView) queryOwnerAvatarView();
        if (ownerVideoAvatarView != null) {
            resetView();
        }
    }

    /** Whether the preview is this student's own stream. */
    public boolean isSelf() {
        UserStatusManager.UserItem own = userStatusManager == null ? null : userStatusManager.getOwnUserInfo();
        return streamId != null && (own == null || own.streamId == null || streamId.equals(own.streamId));
    }

    public void resetView() {
        if (!isSelf()) {
            return;
        }
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
        if (LivingRoomViewModel.isFastMode(context)) {
            dealOwnStreamFastMode();
        }
    }

    /** Fast mode without the own preview: the preview stops and the seat shows its picture. */
    public void dealOwnStreamFastMode() {
        StyleConfigDTO.FastmodeOwnStreamDTO fastmodeConf = getFastmodeConf();
        if (fastmodeConf != null && fastmodeConf.preview == 0) {
            videoPlayerPresenter.stopPreview();
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    /** The lesson's fast-mode rule for the own stream; none at this level. */
    public StyleConfigDTO.FastmodeOwnStreamDTO getFastmodeConf() {
        return null;
    }

    public void release() {
        ownerVideoAvatarView = null;
        streamId = null;
    }
}
