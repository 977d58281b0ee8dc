package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import android.view.ViewGroup;

import java.util.HashMap;

/** The room's side of the interactive chat: the screen state that decides whether a message shows. */
public interface IChatControlView {
    /** True while messages are not to be shown at all. */
    boolean getDisablesendMsg();

    boolean isFullScreen();

    /** The containers of the bubbles, by the sender's kind. */
    HashMap<String, ViewGroup> getHashMap();

    int configRadius();

    boolean isOnlyShowTeacherChat();
}
