/*
 * Builds the bubble once and attaches it, hidden, at the bottom of the parent. Each show replaces
 * the text with "name：content", makes the bubble visible and restarts a five-second timer that
 * hides it. Reply and close both hide the bubble first, then tell the listener if one is set.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;

/**
 * The tutor's message as a bubble over the room: "回复" opens the chat, "×" closes the bubble, and
 * it hides by itself after a few seconds.
 */
public class TutorChatPopView implements IChatPopView {
    /**
     * Milliseconds from the latest show until the bubble hides: a second message arriving after 3
     * s keeps it up another full 5 s, 8 s in all.
     */
    private static final long SHOW_MS = 5000;

    private final LinearLayout bubble;
    private final TextView textView;
    private OnPopListener listener;
    /**
     * One Runnable is held in a field so the same object can be both posted and removed; a fresh
     * method reference each time would not match in removeCallbacks.
     */
    private final Runnable hide = this::hide;

    public interface OnPopListener {
        void onReplay();

        void onClosePress();
    }

    public TutorChatPopView(Activity activity, ViewGroup parent) {
        bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        bubble.setBackgroundColor(Color.WHITE);
        bubble.setPadding(24, 12, 12, 12);
        textView = new TextView(activity);
        textView.setTextColor(Color.DKGRAY);
        textView.setMaxLines(2);
        bubble.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView reply = new TextView(activity);
        reply.setText("回复");
        reply.setTextColor(Color.parseColor("#3C8CFF"));
        reply.setPadding(16, 8, 16, 8);
        reply.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onReplay();
            }
        });
        bubble.addView(reply);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.GRAY);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onClosePress();
            }
        });
        bubble.addView(close);
        bubble.setVisibility(ViewGroup.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // With no parent the bubble is never attached, so show changes its state but nothing
        // appears on screen.
        if (parent != null) {
            parent.addView(bubble, params);
        }
    }

    @Override
    public void setListener(OnPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(ChatMsgInfo message) {
        textView.setText(message.getName() + "：" + message.getContent());
        bubble.setVisibility(ViewGroup.VISIBLE);
        // Cancels the pending hide before posting a new one, so only one timer is queued at a
        // time.
        bubble.removeCallbacks(hide);
        bubble.postDelayed(hide, SHOW_MS);
    }

    private void hide() {
        bubble.removeCallbacks(hide);
        bubble.setVisibility(ViewGroup.GONE);
    }
}
