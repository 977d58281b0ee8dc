package com.dradenor.yike.mvp.mix.service.own;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The own video seat of a mixed room: the name under the video, and in meeting mode the microphone
 * mark and the picture that covers the video while the teacher keeps the camera closed.
 */
public class MixOwnVideoAvatarView extends TeacherVideoAvatarView {
    public static final int MIC_OPEN_COLOR = Color.rgb(46, 160, 67);
    public static final int MIC_CLOSED_COLOR = Color.rgb(220, 50, 50);

    /** The last microphone and camera states that the teacher set for this seat. */
    public boolean lastMicStatesIsOpen;
    public boolean lastCameraStatesIsOpen;
    private final View micView;

    /** data: the room as it was when the seat was configured; the seat's look takes nothing from it. */
    public MixOwnVideoAvatarView(Context context, TeachingInitroom data) {
        super(context);
        micView = new View(context);
        micView.setVisibility(GONE);
        addView(micView, new LayoutParams(24, 24));
    }

    @Override
    public AvatarViewConfig configAvatarViewConfig() {
        return new AvatarViewConfig() {
            @Override
            public int configDefaultLayout() {
                return R.layout.mix_own_avatar_default_layout;
            }

            @Override
            public int configLoadingLayout() {
                return R.layout.half_teacher_avatar_loading;
            }

            @Override
            public int configPullStreamFailureLayout() {
                return R.layout.half_teacher_avatar_pull_fail_layout;
            }
        };
    }

    public void setOwnNameViewVisible(boolean visible) {
        getDefaultView().findViewById(R.id.avatar_user_name).setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows (or hides) the microphone mark, in the colour of its state. */
    public void setPrimaryMicState(boolean show, boolean open) {
        lastMicStatesIsOpen = open;
        micView.setBackgroundColor(open ? MIC_OPEN_COLOR : MIC_CLOSED_COLOR);
        micView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Takes the seat's picture off the video: the camera is open. */
    public void removeAvatarView() {
        removeView(getDefaultView());
    }

    /** Covers the video with the seat's picture again: the camera is closed. */
    public void addAvatarView() {
        if (getDefaultView().getParent() == null) {
            addView(getDefaultView(), 1);
        }
    }
}
