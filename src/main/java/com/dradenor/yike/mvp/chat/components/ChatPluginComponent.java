package com.dradenor.yike.mvp.chat.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;

/** The chat's operation area: the given layout with the plugin's input and hot-word buttons. */
public class ChatPluginComponent extends FrameLayout {
    /** In an IMC room the hands-up button shares this area. */
    public final boolean isIMCHandsUp;

    public ChatPluginComponent(Context context, int layoutId, boolean isIMCHandsUp) {
        super(context);
        this.isIMCHandsUp = isIMCHandsUp;
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public void bind(InteractChatPlugin plugin) {
        plugin.addInteractEditButton(this, null);
        plugin.addInteractHotWordButton(this, null);
    }
}
