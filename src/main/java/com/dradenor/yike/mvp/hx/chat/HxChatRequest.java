package com.dradenor.yike.mvp.hx.chat;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;

/** What a room's chat list asks its room for: the chat settings, the labels and the screen state. */
public interface HxChatRequest {
    /** The least time between two messages, in ms. */
    long getChatInterCval();

    int getOwnerLabelId();

    String queryLabelUrl(long labelId);

    int getChatWordCount();

    void onOpenChat();

    void onCloseChat();

    void onStartRecord();

    void onStopRecord();

    boolean isFullScreen();

    AssistantInfo getAssistantInfo();
}
