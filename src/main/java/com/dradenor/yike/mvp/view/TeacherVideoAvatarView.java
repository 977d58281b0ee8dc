package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * A video seat whose state the room sets by name: the video, its loading or its failure. Its video
 * plays in a surface layout under the states; a mark over it plays the answer's outcome.
 */
public abstract class TeacherVideoAvatarView extends BaseVideoAvatarView {
    public enum TeacherType {
        DEFAULT_VIEW,
        LOADING_VIEW,
        PULL_FAIL_VIEW
    }

    /** The colours of the answer mark: finished, not finished, quit. */
    public static final int ANSWER_FINISH_COLOR = Color.rgb(46, 160, 67);
    public static final int ANSWER_NO_FINISH_COLOR = Color.rgb(240, 140, 0);
    public static final int ANSWER_QUIT_COLOR = Color.rgb(128, 128, 128);

    private final FrameLayout surfaceViewLayout;
    private final View answerMark;

    public TeacherVideoAvatarView(Context context) {
        super(context);
        surfaceViewLayout = new FrameLayout(context);
        addView(surfaceViewLayout, 0);
        answerMark = new View(context);
        answerMark.setVisibility(GONE);
        addView(answerMark);
    }

    public void changeStatus(TeacherType type) {
        showState(type == TeacherType.LOADING_VIEW ? getLoadingView() : type == TeacherType.PULL_FAIL_VIEW ? getFailureView() : getDefaultView());
    }

    public FrameLayout getSurfaceViewLayout() {
        return surfaceViewLayout;
    }

    /** The video's surface in the surface layout, or null when none plays there. */
    public SurfaceView getSurfaceView() {
        for (int i = 0; i < surfaceViewLayout.getChildCount(); i++) {
            if (surfaceViewLayout.getChildAt(i) instanceof SurfaceView) {
                return (SurfaceView) surfaceViewLayout.getChildAt(i);
            }
        }
        return null;
    }

    public void removeSurfaceView() {
        surfaceViewLayout.removeAllViews();
    }

    /** The own seat's picture: the user's name in the default state. */
    public void updateOwnDefaultView(UserStatusManager.UserItem user) {
        TextView name = getDefaultView().findViewById(R.id.avatar_user_name);
        if (name != null && user != null) {
            name.setText(user.name);
        }
    }

    /** A tap on the seat, that opens the camera; null takes it away. */
    public void setCameraClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        setClickable(listener != null);
    }

    public void showAnswerFinishAnimator() {
        showAnswerMark(ANSWER_FINISH_COLOR);
    }

    /** The answer not finished in time; the mark is the same whether the seat is up on the screen or not. */
    public void showAnswerNoFinishAnimator(boolean upScreen) {
        showAnswerMark(ANSWER_NO_FINISH_COLOR);
    }

    public void showQuitAnswerAnimator() {
        showAnswerMark(ANSWER_QUIT_COLOR);
    }

    public void resetAnswerAnimatorStatus() {
        answerMark.animate().cancel();
        answerMark.setVisibility(GONE);
    }

    /** Lets the seat go: no tap, no mark. */
    public void release() {
        setCameraClickListener(null);
        resetAnswerAnimatorStatus();
    }

    private void showAnswerMark(int color) {
        answerMark.animate().cancel();
        answerMark.setBackgroundColor(color);
        answerMark.setVisibility(VISIBLE);
        answerMark.setScaleX(0.5f);
        answerMark.setScaleY(0.5f);
        answerMark.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
