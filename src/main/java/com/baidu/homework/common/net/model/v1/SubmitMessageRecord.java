/*
 * Reuses SubmitmessageV2.Input for a second endpoint. The private constructor runs the parent
 * constructor, which sets the V2 reply type, path and method code 1 and stores all fifteen
 * arguments. It then overwrites the reply type and path with this class's own. getParams is
 * inherited, so the same eighteen keys go out, with scene 0, emoji "" and isQuickReply 0, since
 * this builder never sets them.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Sends a chat message to the tutor of a live room, with the same arguments as SubmitmessageV2;
 * the reply carries nothing that the client reads.
 */
public class SubmitMessageRecord implements Serializable {

    public static class Input extends SubmitmessageV2.Input {
        private Input(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType) {
            super(courseId, lessonId, liveRoomId, sender, content, contentExt, replyChatId, replyContent, replyer, stuExtData, policy, receiver, receiverUid, extData, communicationType);
            // Replaces the values the parent constructor just set. __method keeps the parent's 1.
            this.__aClass = SubmitMessageRecord.class;
            this.__url = "/chat/ajax/submitmessagerecord";
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String sender, String content, String contentExt, long replyChatId, String replyContent, String replyer, String stuExtData, String policy, String receiver, long receiverUid, String extData, int communicationType) {
            return new Input(courseId, lessonId, liveRoomId, sender, content, contentExt, replyChatId, replyContent, replyer, stuExtData, policy, receiver, receiverUid, extData, communicationType);
        }
    }
}
