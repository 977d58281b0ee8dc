/*
 * Builds the chat pull request and holds its reply: buildInput passes nine values to the private
 * constructor, which sets the path, pid and method on InputBase, and getParams sends each value
 * under its field name. The reply's list holds one ListItem per message.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A page of a class's chat messages, fetched from a message id backwards or the latest ones. */
public class Pullmessage implements Serializable {
    public List<ListItem> list = new ArrayList<ListItem>();

    /**
     * One chat message; a new item starts with 0, empty strings and an empty PersonalTitleInfo and
     * EmojiUrls, so a field left unset reads as that default rather than null.
     */
    public static class ListItem implements Serializable {
        public long id = 0;
        /** Message kind: 1 to 5 are shown in the chat. */
        public int type = 0;
        public long uid = 0;
        public String uname = "";
        public String realName = "";
        public String avatar = "";
        /** Sender role: 1 student, 2 teacher. */
        public int utype = 0;
        public String content = "";
        /** The uid a private reply goes to; above 0 for the assistant's messages. */
        public long touid = 0;
        public long replyuid = 0;
        public long labelId = 0;
        public String labelUrl = "";
        public String personalTitleUrl = "";
        public PersonalTitleInfo personalTitleInfo = new PersonalTitleInfo();
        public int showSeconds = 0;
        public EmojiUrls emojiUrls = new EmojiUrls();
        public int iconId = 0;
        public int packId = 0;
        public long createTime = 0;
        public String colorText = "";
        public String rtfContent = "";
        public int privilegeType = 0;
        public int privilegeSubtype = 0;
        public int hasChatColorPrivilege = 0;
        public String nickPendantUrl = "";
        public String multiCorrectUrl = "";
        public String className = "";
        public int isVip = 0;
        /** The message that this one answers. */
        public long replyChatId = 0;
        public String replyContent = "";
        public String replyuname = "";
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long classId;
        public int type;
        public int source;
        public long msgId;
        public int isLatest;
        public long touid;
        public int rn;

        /**
         * Arguments are positional and several share a type (long courseId, lessonId, classId,
         * msgId, touid; int type, source, isLatest, rn), so a swapped pair still compiles; keep
         * the order of the field list.
         */
        private Input(long courseId, long lessonId, long classId, int type, int source, long msgId, int isLatest, long touid, int rn) {
            this.__aClass = Pullmessage.class;
            this.__url = "/chat/ajax/pullmessage";
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.type = type;
            this.source = source;
            this.msgId = msgId;
            this.isLatest = isLatest;
            this.touid = touid;
            this.rn = rn;
        }

        public static Input buildInput(long courseId, long lessonId, long classId, int type, int source, long msgId, int isLatest, long touid, int rn) {
            return new Input(courseId, lessonId, classId, type, source, msgId, isLatest, touid, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            // Each call builds a new map with the nine keys; the numbers go in boxed as Long or
            // Integer.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("classId", classId);
            params.put("type", type);
            params.put("source", source);
            params.put("msgId", msgId);
            params.put("isLatest", isLatest);
            params.put("touid", touid);
            params.put("rn", rn);
            return params;
        }
    }
}
