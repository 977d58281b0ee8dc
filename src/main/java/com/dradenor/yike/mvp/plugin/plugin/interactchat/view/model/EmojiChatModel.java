package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import java.io.Serializable;

/** One emoji of the chat: its word, ids and the picture and animation it shows. */
public class EmojiChatModel implements Serializable {
    public String word = "";
    public String iconId = "";
    public String packId = "";
    public EmojiUrls emojiUrls = new EmojiUrls();

    public static class EmojiUrls implements Serializable {
        public String animation = "";
        public Urls urls = new Urls();
    }

    public static class Urls implements Serializable {
        public String png = "";
        public String json = "";
    }
}
