package com.dradenor.yike.mvp.chat.config;

/** A room variant's chat operation area: its layout, its buttons' images and the IMC hands-up. */
public interface ChatOpDiffConfigure {

    int configChatOpComponentLayoutId();

    int configInputButtonResId();

    int configHotWordsButtonResId();

    boolean isIMCHandsUp();
}
