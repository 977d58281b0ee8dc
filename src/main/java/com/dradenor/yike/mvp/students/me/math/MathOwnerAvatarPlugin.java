package com.dradenor.yike.mvp.students.me.math;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The student's own seat in the room: the skin's seat view, put in the seat's container with the
 * student's name and score.
 */
public abstract class MathOwnerAvatarPlugin {
    private TeacherVideoAvatarView ownerAvatarView;

    public MathOwnerAvatarPlugin(Context context, ViewGroup container, MvpVideoPlayerPresenter videoPlayerPresenter,
                                 UserStatusManager userStatusManager, long lessonId, long courseId) {
        ownerAvatarView = configDiffConfigure().configStudentAvatarView(context);
        container.addView(ownerAvatarView);
        UserStatusManager.UserItem own = userStatusManager.getOwnUserInfo();
        if (own != null) {
            ownerAvatarView.updateOwnDefaultView(own);
            updateScore(own.score);
        }
    }

    /** The skin's configuration of the seat. */
    public abstract MathOwnerComponentDiffConfigure configDiffConfigure();

    public TeacherVideoAvatarView getOwnerAvatarView() {
        return ownerAvatarView;
    }

    public void updateScore(int score) {
        TextView scoreView = ownerAvatarView == null ? null : ownerAvatarView.findViewById(R.id.avatar_user_score);
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }

    /** Takes the seat off the screen and lets it go. */
    public void onDestroy(LifecycleOwner owner) {
        if (ownerAvatarView == null) {
            return;
        }
        if (ownerAvatarView.getParent() instanceof ViewGroup) {
            ((ViewGroup) ownerAvatarView.getParent()).removeView(ownerAvatarView);
        }
        ownerAvatarView.release();
        ownerAvatarView = null;
    }
}
