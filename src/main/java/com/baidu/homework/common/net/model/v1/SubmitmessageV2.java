/*
 * Describes the newer chat request and its reply. Input has one protected constructor that fills
 * fifteen fields and sets SubmitmessageV2 as the reply type, with its path and method code 1. Each
 * of the two buildInput overloads calls that constructor and then sets either scene or emoji and
 * isQuickReply, never both, so every built Input sends the other fields at their defaults.
 * getParams sends all eighteen fields each time. SubmitMessageRecord extends Input and swaps the
 * reply type and path after the constructor runs.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a chat message to a live room (the newer chat); the JSON arguments are sent as given.
 * The reply is the stored message with its sender, the message it answers and the display extras.
 */
public class SubmitmessageV2 implements Serializable {
    public long chatId = 0;
    public int communicationType = 0;
    public String sendContent = "";
    public long createTime = 0;
    /**
     * sender and replyer start as new User objects, so until a reply sets them, reading sender.uid
     * gives 0 rather than a NullPointerException.
     */
    public User sender = new User();
    public User replyer = new User();
    public long replyChatId = 0;
    public String replyContent = "";
    /**
     * Starts as a new ExtData for the same reason, so its ints read 0 and its strings read ""
     * until set.
     */
    public ExtData extData = new ExtData();

    public static class User implements Serializable {
        public long uid = 0;
        public String uname = "";
        public String avatar = "";
        /** 0 student; one less than Pullmessage.ListItem.utype. */
        public int role = 0;
    }

    public static class ExtData implements Serializable {
        public int hasChatColorPrivilege = 0;
        public String nickPendantUrl = "";
        public String multiCorrectUrl = "";
        public String rtfContent = "";
        public String className = "";
        public int privilegeType = 0;
        public int privilegeSubtype = 0;
        public int isVip = 0;
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        /** JSON such as {"role":"0"}. */
        public String sender;
        public String content;
        /** JSON such as {"contentColor":...}. */
        public String contentExt;
        public long replyChatId;
        public String replyContent;
        public String replyer;
        public String stuExtData;
        /** JSON with policyId and liveStage. */
        public String policy;
        public String receiver;
        public long receiverUid;
        public String extData;
        public int communicationType;
        /**
         * Only the first buildInput overload sets scene. Otherwise it stays 0 and is still sent.
         */
        public int scene;
        /** JSON of the emoji sent (name, iconId, packId, url), or empty. */
        public String emoji = "";
        /** 1 for a quick reply. */
        public int isQuickReply;

        /**
         * Protected rather than private, so a subclass such as SubmitMessageRecord.Input can call
         * it and then change __aClass and __url. It leaves scene, emoji and isQuickReply at their
         * defaults.
         */
        protected Input(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType) {
            this.__aClass = SubmitmessageV2.class;
            this.__url = "/chat/ajax/submitmessagev2";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.sender = sender;
            this.content = content;
            this.contentExt = contentExt;
            this.replyChatId = replyChatId;
            this.replyContent = replyContent;
            this.replyer = replyer;
            this.stuExtData = stuExtData;
            this.policy = policy;
            this.receiver = receiver;
            this.receiverUid = receiverUid;
            this.extData = extData;
            this.communicationType = communicationType;
        }

        /**
         * The two overloads differ only after communicationType: an int picks this one. For
         * example, communicationType 1 with scene 3 yields scene 3, emoji "" and isQuickReply 0.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType, int scene) {
            Input input = new Input(courseId, lessonId, liveRoomId, sender, content, contentExt, replyChatId, replyContent, replyer, stuExtData, policy, receiver, receiverUid, extData, communicationType);
            input.scene = scene;
            return input;
        }

        /**
         * A String followed by an int picks this overload. A null emoji replaces the "" default
         * and goes out as a null value.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType, String emoji, int isQuickReply) {
            Input input = new Input(courseId, lessonId, liveRoomId, sender, content, contentExt, replyChatId, replyContent, replyer, stuExtData, policy, receiver, receiverUid, extData, communicationType);
            input.emoji = emoji;
            input.isQuickReply = isQuickReply;
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            // Holds eighteen entries: the fifteen the constructor fills plus scene, emoji and
            // isQuickReply.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("sender", sender);
            params.put("content", content);
            params.put("contentExt", contentExt);
            params.put("replyChatId", replyChatId);
            params.put("replyContent", replyContent);
            params.put("replyer", replyer);
            params.put("stuExtData", stuExtData);
            params.put("policy", policy);
            params.put("receiver", receiver);
            params.put("receiverUid", receiverUid);
            params.put("extData", extData);
            params.put("communicationType", communicationType);
            params.put("scene", scene);
            params.put("emoji", emoji);
            params.put("isQuickReply", isQuickReply);
            return params;
        }
    }
}
