/*
 * Holds one chat message with its sender's identity, role, label, title and emoji data, and
 * converts a Pullmessage.ListItem into that form. Identity and content sit in private fields
 * behind getters and setters, while the label, emoji and reply fields are public and written
 * directly. Both constructors create personalTitleInfo and emojiUrls first. transfer relies on
 * that when it writes into the members of emojiUrls.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ChatMsgInfo implements Serializable {
    /**
     * This can be set only through the deprecated setSelf, and transfer never sets it, so
     * converted messages report false.
     */
    private boolean isSelf = false;//区分是自己发的消息还是收到的消息
    private long uid;
    private String name;//real name and is not for nickname
    private String uname;//fake name
    private String avatar;//avatar url
    private String phone;//phone
    /**
     * Holds one of STU, TEACHER or ASSISTANT; the default 0 means a student.
     */
    private int attrType = 0;//role
    private String content;//content of chat
    public static final int STU = 0;
    public static final int TEACHER = 1;
    public static final int ASSISTANT = 2;
    public long labelId;//学生标签ID
    public String labelUrl;//学生标签url
    public String personalTitleUrl;//个人头衔图片地址
    public int showSeconds;//标签展示秒数
    public PersonalTitleInfo personalTitleInfo;
    public EmojiUrls emojiUrls;
    public int iconId;
    public int packId;
    /**
     * The defaults describe a normal, non-private message with no reply target (uid 0).
     */
    public int isQuickReply = 0; // 0 普通提问消息 1快捷回复消息
    public long replayUid = 0;  // 私聊回复消息，回复目标uid
    public boolean isPrivateMsg = false; //私聊消息，默认false
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The no-argument constructor still creates the nested objects, so emojiUrls can be written
     * into without a null check.
     */
    public ChatMsgInfo() {
        personalTitleInfo = new PersonalTitleInfo();
        emojiUrls = new EmojiUrls();
    }
    
    /**
     * phone is accepted here, but transfer never sets it because the list item gives no phone.
     */
    public ChatMsgInfo(long uid, String name, String uname, String avatar, String phone, int attrType, String content) {
        personalTitleInfo = new PersonalTitleInfo();
        emojiUrls = new EmojiUrls();
        this.uid = uid;
        this.name = name;
        this.uname = uname;
        this.avatar = avatar;
        this.phone = phone;
        this.attrType = attrType;
        this.content = content;
    }

    public boolean isSelf() {
        return isSelf;
    }

    @Deprecated
    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAttrType() {
        return attrType;
    }

    public void setAttrType(int attrType) {
        this.attrType = attrType;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }
    
    public String getPhone() {
        return phone;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
    
    /**
     * Copies fields one by one inside a try block. If any step throws, the remaining copies are
     * skipped and the partly filled object is still returned. A null item yields a message with
     * only default values, because the first field access throws and is caught.
     */
    public static ChatMsgInfo transfer(Pullmessage.ListItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 6677, new Class[]{Pullmessage.ListItem.class}, ChatMsgInfo.class);
        if (proxyResult.isSupported) {
            return (ChatMsgInfo) proxyResult.result;
        } else {
            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
            try {
                chatMsgInfo.setUid(item.uid);
                chatMsgInfo.setName(item.realName);
                chatMsgInfo.setUname(item.uname);
                chatMsgInfo.setAvatar(item.avatar);
                // Shifts the item's type down by one to match the constants: utype 1 becomes 0
                // (STU), 2 becomes 1 (TEACHER) and 3 becomes 2 (ASSISTANT).
                chatMsgInfo.setAttrType(item.utype - 1); // ChatMsgInfo中0是学生，1是老师
                chatMsgInfo.setContent(item.content);
                chatMsgInfo.labelId = item.labelId;
                chatMsgInfo.labelUrl = item.labelUrl;
                chatMsgInfo.personalTitleUrl = item.personalTitleUrl;
                // The item's personalTitleInfo reference replaces the object the constructor made
                // and may be null. emojiUrls, by contrast, keeps its own object and is filled
                // member by member.
                chatMsgInfo.personalTitleInfo = item.personalTitleInfo;
                chatMsgInfo.showSeconds = item.showSeconds;
                // These three lines read through item.emojiUrls.urls, so a null at either level
                // ends the copy here, and iconId, packId and replayUid keep their defaults.
                chatMsgInfo.emojiUrls.animation = item.emojiUrls.animation;
                chatMsgInfo.emojiUrls.urls.png = item.emojiUrls.urls.png;
                chatMsgInfo.emojiUrls.urls.json = item.emojiUrls.urls.json;
                chatMsgInfo.iconId = item.iconId;
                chatMsgInfo.packId = item.packId;
                chatMsgInfo.replayUid = item.replyuid;
            } catch (Exception e) {
            }
            return chatMsgInfo;
        }
    }
}
