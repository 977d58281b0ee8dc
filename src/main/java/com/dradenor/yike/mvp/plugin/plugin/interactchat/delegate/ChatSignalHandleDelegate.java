package com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate;

import org.json.JSONObject;

/** What the chat's signal parser hands on: messages, mutes and the teacher's pinned comment. */
public interface ChatSignalHandleDelegate {
    void onReceiveChatMessage(JSONObject data);

    void onShutUpOn(JSONObject data);

    void onShutUpOff(JSONObject data);

    void onReceiveCommentTopMessage(JSONObject data);
}
