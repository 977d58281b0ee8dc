package com.dradenor.course_ai.player.controller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.EyeProtectionHelper;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The layout of the AI room's controller bar, which differs with the kind of lesson: the bar shows
 * the lesson's title and the student's credits.
 */
public abstract class ControllerBarStrategy {
    protected final Context context;
    protected TextView titleView;
    protected TextView scoreView;

    protected ControllerBarStrategy(Context context) {
        this.context = context;
    }

    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ai_controller_bar, null);
    }

    /** A part that stays on the player while the bar hides; null when the kind of lesson has none. */
    public abstract View inflateLayoutForceVisible(LayoutInflater inflater);

    public void initViews(View contentView, ControllerBarStrategyListener listener) {
        titleView = contentView.findViewById(R.id.ai_bar_title);
        scoreView = contentView.findViewById(R.id.ai_bar_score);
    }

    /** While the player is locked, the title goes with the other controls. */
    public void showLockView(boolean lock) {
        titleView.setVisibility(lock ? View.GONE : View.VISIBLE);
    }

    /** Follows the app's eye-protection setting when the room returns. */
    public void updateEyeProtectionState() {
        if (context instanceof Activity) {
            EyeProtectionHelper.enableEyeProtection((Activity) context);
        }
    }

    public void updateTitle(String title) {
        titleView.setText(title);
    }

    public void updateScore(int score) {
        scoreView.setText(String.valueOf(score));
    }
}
