package com.dradenor.yike.screen.plugin.videoui.input;

import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

/** What the video UI asks of the live room that hosts it. */
public interface ScreenLiveUiRequester {
    /** Places the sign-in view beside a video of the given width (-1: the full width). */
    void showSignInView(int videoWidth);

    /** Hands the room's signals with these numbers to the chat. */
    void registerChatRoom(ChatRoomFragment chatRoom, int[] signalCodes);

    /** Shows the room's controls when hidden and hides them when shown. */
    void showAndHideController();

    /** The index in the content view under the room's controls, where the chat pop-up goes. */
    int getControllerIndex();
}
