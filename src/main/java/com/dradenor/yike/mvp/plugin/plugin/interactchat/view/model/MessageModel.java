package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.common.net.model.v1.PersonalTitleInfo;

/** One chat message of the interactive chat, as it is sent and as its bubble shows it. */
public class MessageModel {
    public static final int uType_STUDENT = 1;
    public static final int uType_TEACHER = 2;
    public static final int uType_LECTURE = 3;

    public long uid;
    public int uType;
    public String message = "";
    public String color = "";
    /** 1 for a quick reply (a hot word or an emoji), which sends without the loading countdown. */
    public int isQuickReply;
    /** Where it was sent from: 1 the input, 2 a hot word, 3 an emoji. */
    public int from;
    public EmojiUrls emojiUrls = new EmojiUrls();
    public int iconId;
    public int packId;
    public PersonalTitleInfo personalTitleInfo = new PersonalTitleInfo();
    public String personalTitleUrl = "";

    public MessageModel() {
    }

    public MessageModel(long uid, int uType, String message, String color, int isQuickReply) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
        this.isQuickReply = isQuickReply;
    }

    public MessageModel(long uid, int uType, String message, String color, EmojiUrls emojiUrls, int iconId, int packId,
                        PersonalTitleInfo personalTitleInfo, String personalTitleUrl) {
        this(uid, uType, message, color, 0);
        this.emojiUrls = emojiUrls;
        this.iconId = iconId;
        this.packId = packId;
        this.personalTitleInfo = personalTitleInfo;
        this.personalTitleUrl = personalTitleUrl;
    }

    @Override
    public String toString() {
        return "MessageModel{uid=" + uid + ", uType=" + uType + ", message='" + message + "', from=" + from + "}";
    }
}
