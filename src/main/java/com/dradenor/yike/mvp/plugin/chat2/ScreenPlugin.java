package com.dradenor.yike.mvp.plugin.chat2;

import android.view.ViewGroup;

/** The chat of the full-screen room: the group chat over the video, dressed by its own request. */
public class ScreenPlugin extends MixChat2Plugin {
    public ScreenPlugin(ViewGroup container, MixChatInputData inputData, MixChat2ComponentServiceImpl.Request request) {
        super(container, inputData, request);
    }
}
