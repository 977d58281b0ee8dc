/*
 * A chat-room plugin tied to a ChatRoomInfo model and a ChatRoomView, typed by the message type T
 * that ChatStrategy passes to showMessages and showMessage. Every hook here has an empty body, so
 * these calls do nothing unless a subclass overrides them.
 */
package com.syronix.airclass.live.plugin.chatroom.panel;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;

import java.util.List;

import org.json.JSONObject;

public class ChatPanel<T> extends BasePlugin<ChatRoomInfo, ChatRoomView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The room the panel serves and the host's callbacks, as the panel was built with them. */
    protected ChatRoomInfo roomInfo;
    protected ChatRoomView roomCallback;

    public ChatPanel(ChatRoomInfo chatRoomInfo, ChatRoomView chatRoomView) {
        super(chatRoomInfo, chatRoomView);
        this.roomInfo = chatRoomInfo;
        this.roomCallback = chatRoomView;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The host's page is destroyed: the panel frees what it holds. */
    public void onDestroy() {
        destroy();
    }

    public void destroy() {
    }

    public void updateChatStatus(Signalrestore.FeatureStatus.Chat data) {
    }

    public void showMessages(List<T> messages) {
    }

    public void showMessage(T message) {
    }

    public void onRoomEvent(JSONObject data) {
    }

    public void onSpeakEvent(JSONObject data) {
    }

    public void onModeChanged(int mode) {
    }

    public void onJsonMessage(JSONObject data) {
    }

    public void clearMessages() {
    }

    /**
     * Returns null here, so any caller has to allow for there being no container.
     */
    public ViewGroup getContainer() {
        return null;
    }
}
