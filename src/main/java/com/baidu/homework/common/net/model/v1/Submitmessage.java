/*
 * Pairs an older chat-message request with its reply. buildInput passes ten values to the private
 * constructor, which stores them with Submitmessage as the reply type, its path and method code 1.
 * getParams maps each value under its field name. The reply fields describe the message as stored,
 * and each starts at 0 or an empty string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Sends a chat message to a class's chat room; the reply is the message as the room stores it. */
public class Submitmessage implements Serializable {
    public long id = 0;
    /** Message kind, as in Pullmessage.ListItem. */
    public int type = 0;
    public long uid = 0;
    public String uname = "";
    public String avatar = "";
    /** Sender role: 1 student, 2 teacher. */
    public int utype = 0;
    public String content = "";
    public long createTime = 0;
    public int privilegeType = 0;
    public int privilegeSubtype = 0;
    public int hasChatColorPrivilege = 0;
    public String nickPendantUrl = "";
    public String multiCorrectUrl = "";
    public String className = "";
    public int isVip = 0;

    /**
     * Input.type is a separate field from the reply's type, and the code copies nothing between
     * the two.
     */
    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public int type;
        public int source;
        public String content;
        public long classId;
        public long touid;
        public String extData;
        public String newExtData;
        public int multiCorrectNum;

        /**
         * touid and classId are both long and sit near each other in this order, so swapping them
         * compiles and sends each id under the other's key.
         */
        private Input(long courseId, long lessonId, int type, int source, String content, long classId, long touid, String extData, String newExtData, int multiCorrectNum) {
            this.__aClass = Submitmessage.class;
            this.__url = "/chat/ajax/submitmessage";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.type = type;
            this.source = source;
            this.content = content;
            this.classId = classId;
            this.touid = touid;
            this.extData = extData;
            this.newExtData = newExtData;
            this.multiCorrectNum = multiCorrectNum;
        }

        public static Input buildInput(long courseId, long lessonId, int type, int source, String content, long classId, long touid, String extData, String newExtData, int multiCorrectNum) {
            return new Input(courseId, lessonId, type, source, content, classId, touid, extData, newExtData, multiCorrectNum);
        }

        @Override
        public Map<String, Object> getParams() {
            // Declared as Map but built as a HashMap like the others. It holds ten entries.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("type", type);
            params.put("source", source);
            params.put("content", content);
            params.put("classId", classId);
            params.put("touid", touid);
            params.put("extData", extData);
            params.put("newExtData", newExtData);
            params.put("multiCorrectNum", multiCorrectNum);
            return params;
        }
    }
}
