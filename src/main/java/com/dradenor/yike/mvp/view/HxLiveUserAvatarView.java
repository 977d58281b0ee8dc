package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;

/**
 * A student's seat in the group room, with the states of the student's video. A raised hand shows
 * on it as a hands-up mark for a few seconds.
 */
public class HxLiveUserAvatarView extends BaseVideoAvatarView {
    static final long HANDS_UP_SHOW_MS = 3000;
    private final TextView handsUpView;
    private final Runnable hideHandsUp;

    public HxLiveUserAvatarView(Context context) {
        super(context);
        handsUpView = new TextView(context);
        handsUpView.setText("举手");
        handsUpView.setTextColor(Color.WHITE);
        handsUpView.setBackgroundColor(Color.parseColor("#FF8A00"));
        handsUpView.setPadding(12, 4, 12, 4);
        handsUpView.setVisibility(GONE);
        addView(handsUpView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        hideHandsUp = () -> handsUpView.setVisibility(GONE);
    }

    @Override
    public AvatarViewConfig configAvatarViewConfig() {
        return new AvatarViewConfig() {
            @Override
            public int configDefaultLayout() {
                return R.layout.half_teacher_avatar_default_layout;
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

    /** Shows the hands-up mark; a hand raised again while it shows keeps it up for the full time. */
    public void showHandsUpLottie() {
        removeCallbacks(hideHandsUp);
        handsUpView.setVisibility(VISIBLE);
        handsUpView.bringToFront();
        postDelayed(hideHandsUp, HANDS_UP_SHOW_MS);
    }
}
