/*
 * Lets the chat plugin notify its host UI when the chat is shown or hidden, and when the chat
 * fragment is ready.
 */
package com.syronix.airclass.live.playback.playscreenui;

import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

public interface ChatUiCallback {

    void onChatShowAndHide();

    void onChatFragmentReady(ChatRoomFragment fragment, int[] uiId);

}
