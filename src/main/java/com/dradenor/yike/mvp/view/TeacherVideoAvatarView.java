package com.dradenor.yike.mvp.view;

import android.content.Context;

/** A video seat whose state the room sets by name: the video, its loading or its failure. */
public abstract class TeacherVideoAvatarView extends BaseVideoAvatarView {
    public enum TeacherType {
        DEFAULT_VIEW,
        LOADING_VIEW,
        PULL_FAIL_VIEW
    }

    public TeacherVideoAvatarView(Context context) {
        super(context);
    }

    public void changeStatus(TeacherType type) {
        showState(type == TeacherType.LOADING_VIEW ? getLoadingView() : type == TeacherType.PULL_FAIL_VIEW ? getFailureView() : getDefaultView());
    }
}
