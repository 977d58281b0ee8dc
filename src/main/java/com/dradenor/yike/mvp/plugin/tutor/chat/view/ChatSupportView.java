/*
 * Builds the chat drawer in code. The constructor adds an empty, hidden vertical drawer to the
 * container. The add methods append the header, chat list and input entry in the order they are
 * called, so calling them top, chat, input gives that top-to-bottom layout. Both clickable views
 * share one listener. showChat only toggles visibility, and release takes the drawer out of the
 * container.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.lib_teaching_mix.R;

/**
 * The drawer of the tutor's private chat: a header with its hide button, the chat list and the
 * entry that opens the input. The plugin that builds it handles the two buttons' clicks.
 */
public class ChatSupportView {
    private final ViewGroup container;
    /**
     * One listener serves both the hide button and the input entry; its handler tells them apart
     * by the ids tvChatHide and tvChatInput.
     */
    private final View.OnClickListener listener;
    private final LinearLayout drawer;

    public ChatSupportView(ViewGroup container, View.OnClickListener listener) {
        this.container = container;
        this.listener = listener;
        drawer = new LinearLayout(container.getContext());
        drawer.setOrientation(LinearLayout.VERTICAL);
        drawer.setBackgroundColor(Color.WHITE);
        drawer.setVisibility(View.GONE);
        container.addView(drawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addTopView() {
        LinearLayout top = new LinearLayout(container.getContext());
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(24, 16, 24, 16);
        TextView title = new TextView(container.getContext());
        title.setText("辅导老师");
        title.setTextColor(Color.BLACK);
        // Weight 1 with zero width lets the title take the row's spare width, which pushes the
        // hide button to the right end.
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView hide = new TextView(container.getContext());
        hide.setId(R.id.tvChatHide);
        hide.setText("收起");
        hide.setTextColor(Color.parseColor("#3C8CFF"));
        hide.setPadding(16, 8, 16, 8);
        hide.setOnClickListener(listener);
        top.addView(hide);
        drawer.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addChatView(View chatArea) {
        if (chatArea != null) {
            // Zero height with weight 1 makes the chat list fill whatever height the header and
            // input leave.
            drawer.addView(chatArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void addInputView() {
        TextView input = new TextView(container.getContext());
        input.setId(R.id.tvChatInput);
        input.setText("和老师说点什么吧...");
        input.setTextColor(Color.GRAY);
        input.setPadding(24, 20, 24, 20);
        input.setOnClickListener(listener);
        drawer.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showChat(boolean show) {
        drawer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void release() {
        // Only the drawer is removed; the container itself and the listener stay as they were.
        container.removeView(drawer);
    }
}
