/*
 * Lays a tip over the top centre of its parent while the player runs at double speed; show saves
 * the player's speed before raising it, and hide takes the tip away and sets the saved speed back.
 */
package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiAddedView;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The fast-play tip at the top of the player: while it shows, the video plays at FAST_SPEED, and
 * hiding it puts back the speed the student had chosen.
 */
public final class SpeedPlayTopView implements IAiAddedView {
    static final float FAST_SPEED = 2.0f;
    private final Context context;
    private final ViewGroup parentGroup;
    private TextView tipView;
    private float speedBefore;

    public SpeedPlayTopView(Context context, ViewGroup parentGroup) {
        this.context = context;
        this.parentGroup = parentGroup;
    }

    @Override
    public void show() {
        // A second show while the tip is up returns early, so the saved speed is not overwritten
        // with FAST_SPEED.
        if (tipView != null) {
            return;
        }
        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
        // With no player service the tip still shows, but no speed is saved or changed.
        if (player != null) {
            speedBefore = player.getPlaySpeed();
            player.setPlaySpeed(FAST_SPEED);
        }
        tipView = new TextView(context);
        tipView.setText(R.string.ai_speed_play_tip);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred at the top of the parent; the parent is expected to be a FrameLayout for these
        // params.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentGroup.addView(tipView, params);
    }

    @Override
    public void hide() {
        // Hide without a shown tip does nothing, so the speed is put back once per show.
        if (tipView == null) {
            return;
        }
        parentGroup.removeView(tipView);
        // Clearing the reference lets the next show build a new tip.
        tipView = null;
        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
        if (player != null) {
            player.setPlaySpeed(speedBefore);
        }
    }
}
