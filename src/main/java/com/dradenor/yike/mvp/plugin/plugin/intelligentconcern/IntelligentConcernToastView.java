/*
 * Shows one reusable text notice at the top centre of a container; each show resets a three-second
 * hide timer, and release removes the notice. The label is created on the first show and is only
 * hidden, not removed, when the timer fires, so later shows reuse it.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A notice over the room's courseware that shows the teacher's words to the student for a few
 * seconds, then hides.
 */
public class IntelligentConcernToastView {
    private static final long SHOW_MS = 3000;

    private final ViewGroup container;
    private TextView textView;
    /**
     * One shared Runnable lets removeCallbacks find the hide that an earlier show posted.
     */
    private final Runnable hide = this::hide;

    public IntelligentConcernToastView(ViewGroup container) {
        this.container = container;
    }

    public void show(CharSequence text) {
        // Without a container, show does nothing.
        if (container == null) {
            return;
        }
        if (textView == null) {
            textView = new TextView(container.getContext());
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.parseColor("#CC3C8CFF"));
            textView.setPadding(24, 12, 24, 12);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            container.addView(textView, params);
        }
        textView.setText(text);
        textView.setVisibility(TextView.VISIBLE);
        // Removing the pending hide before posting restarts the countdown, so a second show one
        // second after the first stays up three seconds from the later call.
        textView.removeCallbacks(hide);
        textView.postDelayed(hide, SHOW_MS);
    }

    public void hide() {
        if (textView != null) {
            textView.setVisibility(TextView.GONE);
        }
    }

    /**
     * After release a later show builds a new label.
     */
    public void release() {
        if (textView != null) {
            textView.removeCallbacks(hide);
            container.removeView(textView);
            textView = null;
        }
    }
}
