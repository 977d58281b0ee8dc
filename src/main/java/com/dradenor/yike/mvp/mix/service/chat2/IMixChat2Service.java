package com.dradenor.yike.mvp.mix.service.chat2;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import org.json.JSONObject;

import java.util.List;

/** The room service of the chat (2.0): its list, its input and hot words, and the only-teacher filter. */
public interface IMixChat2Service extends ServiceMarker {
    void sendMessage(MessageModel model);

    /** Feeds a message to the chat as if it had come from the room's signals. */
    void debugMessage(JSONObject jsonObject);

    void showSendView(ViewGroup group);

    void showHotChatView(boolean needShow, View container);

    /** Whether the student may send now: allowed to talk and past the chat interval. */
    boolean checkSendBtnEnable();

    /** Whether the chat follows the room's skin; it keeps its own look unless a room says so. */
    default boolean supportChangeSkin() {
        return false;
    }

    void switchToOnlyTeacher(boolean onlyTeacher);

    void showSendMsg(List<ChatMsgInfo> msgList);

    void scrollToBtm();

    void updateOnlySeeTeacherCtlStatus(boolean enable);
}
