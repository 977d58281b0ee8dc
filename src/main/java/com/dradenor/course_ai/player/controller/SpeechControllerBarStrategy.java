/*
 * Moves a speech lesson's credits out of the bar. The credit view is inflated apart from the bar,
 * and initViews then points the score at it.
 */
package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dradenor.lib_teaching_course_ai.R;

/** The bar of a speech lesson: the credits stay on the player while the bar hides. */
public class SpeechControllerBarStrategy extends ControllerBarStrategy {
    private View creditView;

    public SpeechControllerBarStrategy(Context context) {
        super(context);
    }

    @Override
    public View inflateLayoutForceVisible(LayoutInflater inflater) {
        // Kept for initViews, so this must run before initViews.
        creditView = inflater.inflate(R.layout.ai_speech_credit, null);
        return creditView;
    }

    @Override
    public void initViews(View contentView, ControllerBarStrategyListener listener) {
        super.initViews(contentView, listener);
        // Redirects scoreView so updateScore writes into the credit view. The bar's own copy is
        // then hidden.
        scoreView = creditView.findViewById(R.id.ai_bar_score);
        contentView.findViewById(R.id.ai_bar_score).setVisibility(View.GONE);
    }
}
