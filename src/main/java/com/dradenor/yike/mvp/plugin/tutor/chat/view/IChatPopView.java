package com.dradenor.yike.mvp.plugin.tutor.chat.view;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;

/** A bubble that shows a new private message while the chat list is closed. */
public interface IChatPopView {
    void setListener(TutorChatPopView.OnPopListener listener);

    void show(ChatMsgInfo message);
}
