/*
 * Holds a text line above a text button in a FrameLayout that starts hidden. The first showHandsUp
 * that finds it without a parent adds it to the room through the callback. A button click asks the
 * presenter: with the hand up it opens the callback's confirm dialog, otherwise it starts a
 * hands-up. The presenter calls back into render. render sets the button text and enabled state,
 * and pulses the button only while the hand is up and isMicing is true.
 */
package com.syronix.airclass.live.plugin.mic.micmembers.handsup;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.syronix.airclass.live.plugin.mic.common.HandsUpCallback;
import com.syronix.airclass.live.plugin.mic.common.MicParams;

/**
 * The hands-up button of the room, and a line that tells who is speaking on the mic. The button
 * raises the hand; pressed again, it asks to take the hand down.
 */
public class HandsUpView extends FrameLayout {
    public boolean isMicing;
    private final HandsUpCallback callback;
    private final TextView handsButton;
    private final TextView sayingText;
    private HandsUpPresenter presenter;

    public HandsUpView(MicParams micParams, boolean hasMicPrivilege, HandsUpCallback callback) {
        super(micParams.mActivity);
        this.callback = callback;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        sayingText = new TextView(getContext());
        handsButton = new TextView(getContext());
        handsButton.setText("举手");
        // The constructor flag sets the first enabled state; render later replaces it with the
        // presenter's canHandsUp.
        handsButton.setEnabled(hasMicPrivilege);
        handsButton.setOnClickListener(v -> onHandsClick());
        column.addView(sayingText);
        column.addView(handsButton);
        addView(column);
        setVisibility(GONE);
    }

    public void setPresenter(HandsUpPresenter presenter) {
        this.presenter = presenter;
        presenter.setView(this);
    }

    private void onHandsClick() {
        // Clicks before setPresenter do nothing.
        if (presenter == null) {
            return;
        }
        if (presenter.isHandsUpActive()) {
            callback.showRequstDialog();
        } else {
            presenter.startHandsUp();
        }
    }

    void render(boolean handsUp, boolean canHandsUp) {
        handsButton.setText(handsUp ? "取消举手" : "举手");
        handsButton.setEnabled(canHandsUp);
        if (handsUp && isMicing) {
            // The button fades between full and 40% opacity every 600 ms, reversing endlessly
            // until clearAnimation.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            handsButton.startAnimation(pulse);
        } else {
            handsButton.clearAnimation();
        }
    }

    /** fresh: a new hands-up round, the hand starts down. */
    public void showHandsUp(boolean fresh) {
        if (getParent() == null) {
            callback.addSplitScreenHandsView(this);
        }
        setVisibility(VISIBLE);
        if (presenter != null) {
            // A fresh round draws the hand as down even if the presenter still has it up.
            render(!fresh && presenter.isHandsUpActive(), presenter.canHandsUp());
        }
    }

    public void hideHandsUp() {
        handsButton.clearAnimation();
        // Hiding also closes any open confirm dialog.
        callback.dismissDialog();
        setVisibility(GONE);
    }

    public void otherSaying(MicMemberModel member) {
        sayingText.setText(member.uname + " 正在发言");
    }

    public void otherSayed() {
        sayingText.setText("");
    }

    public void cancelHandsUpAnim() {
        handsButton.clearAnimation();
    }

    public void cacelMicingAnim() {
        handsButton.clearAnimation();
    }

    public void onStop() {
        handsButton.clearAnimation();
        // Removing itself from the parent means the next showHandsUp adds it back.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
