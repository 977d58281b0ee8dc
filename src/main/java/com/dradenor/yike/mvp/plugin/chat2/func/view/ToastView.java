/*
 * Builds a single white-on-translucent-black text line across the chat area's width, adds it to
 * the area hidden, and removes it again on release.
 */
package com.dradenor.yike.mvp.plugin.chat2.func.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A notice line over the chat area, hidden until it has something to say. */
public class ToastView {
    private final ViewGroup chatArea;
    private final TextView textView;

    public ToastView(ViewGroup chatArea) {
        this.chatArea = chatArea;
        textView = new TextView(chatArea.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#99000000"));
        textView.setGravity(Gravity.CENTER);
        // Starts GONE, so it takes no room in the chat area until something is shown.
        textView.setVisibility(TextView.GONE);
        chatArea.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void release() {
        chatArea.removeView(textView);
    }
}
