package com.dradenor.yike.mvp.plugin.tutor.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;

/** The tutor's private chat: the student's own messages on the right, the tutor's on the left. */
public class TutorChatMessageAdapter extends ChatMessageAdapter {
    public TutorChatMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(TextView row, ChatMsgInfo message) {
        super.bind(row, message);
        row.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        row.setTextColor(message.isSelf() ? Color.DKGRAY : Color.parseColor("#3C8CFF"));
    }
}
