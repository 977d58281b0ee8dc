package com.dradenor.yike.screen.window;

import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

import java.lang.ref.WeakReference;

/** The chat of a live room as one of the room's windows; it holds the chat weakly. */
public class ChatroomWindow {
    private final WeakReference<ChatRoomFragment> chatRoom;

    public ChatroomWindow(WeakReference<ChatRoomFragment> chatRoom) {
        this.chatRoom = chatRoom;
    }
}
