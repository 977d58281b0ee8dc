package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Sends a chat message to the tutor of a live room (the JSON arguments as given); the reply carries nothing that the client reads. */
public class SubmitMessageRecord implements Serializable {

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String sender;
        public String content;
        public String contentExt;
        public long replyChatId;
        public String replyContent;
        public String replyer;
        public String stuExtData;
        public String policy;
        public String receiver;
        public long receiverUid;
        public String extData;
        public int communicationType;

        private Input(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType) {
            this.__aClass = SubmitMessageRecord.class;
            this.__url = "/chat/ajax/submitmessagerecord";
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

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType) {
            return new Input(courseId, lessonId, liveRoomId, sender, content, contentExt, replyChatId, replyContent, replyer, stuExtData, policy, receiver, receiverUid, extData, communicationType);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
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
            return params;
        }
    }
}
