package com.dradenor.yike.mvp.chat;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The live room's chat: sending, showing the chat controls and its pop windows. */
public interface IChatComponentService extends ServiceMarker {

    void enableChatService(boolean enableChat);

    void enableChatFunction(boolean enable);

    View getChatMessagePanel();

    void switch2AllMsg();

    void switch2TeacherMsg();

    void hideAllPopWindow();

    void debugSendMessage(String message);
}
