package com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate;

import android.view.View;
import android.view.ViewGroup;

/** The interactive chat as the room's buttons drive it: its buttons, the hot words, the input and the hand-up. */
public interface ChatPluginDelegate extends ChatSignalHandleDelegate {
    void addInteractEditButton(ViewGroup rootView, View bottomBtns);

    void addInteractHotWordButton(ViewGroup rootView, View bottomBtns);

    void showHotChatView(View anchor);

    void showSendView(ViewGroup rootView);

    void showHandsUp();
}
