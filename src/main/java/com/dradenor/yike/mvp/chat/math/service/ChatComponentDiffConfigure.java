package com.dradenor.yike.mvp.chat.math.service;

import android.content.Context;

import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

/**
 * What a room variant changes in the chat. Each part is optional: the defaults here keep the
 * chat's own layout, buttons and sizes (null parts fall back inside the chat).
 */
public interface ChatComponentDiffConfigure {

    default ChatOpDiffConfigure configChatOpModuleAbout() {
        return null;
    }

    /** The hot-word list; by default the plain list the group rooms use. */
    default InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout() {
        return new InteractHotChatView.HotViewDiffConfigure() {
            @Override
            public int configHotViewLayout() {
                return R.layout.mix_interact_hot_chat;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <HotAdapter extends InteractHotChatView.HotchatAdapter> HotAdapter configHotWordsBindAdapter(Context context) {
                return (HotAdapter) new InteractHotChatView.HotchatAdapter(context, configItemLayout(), configItemBg());
            }

            @Override
            public int configItemLayout() {
                return R.layout.mix_plugin_interact_hot_chat_item;
            }

            @Override
            public int configItemBg() {
                return R.drawable.mix_chat_hotwords_item_bg;
            }
        };
    }

    default InteractEmojiChatView.EmojiViewDiffConfigure configEmojiWordsModuleAbout() {
        return null;
    }

    default ChatPopDiffConfigure configChatPanelAbout() {
        return null;
    }

    default MathGroupStudentChatBubbleHandler.ViewCallback configBubbleExtParam() {
        return null;
    }

    default int getOwnerAreaHeight() {
        return 0;
    }

    default boolean isMix() {
        return false;
    }
}
