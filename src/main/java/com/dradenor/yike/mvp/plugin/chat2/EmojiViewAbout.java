package com.dradenor.yike.mvp.plugin.chat2;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;

/** The full-screen room's emoji picker keeps the picker's own look. */
public class EmojiViewAbout implements InteractEmojiChatView.EmojiViewDiffConfigure {
}
