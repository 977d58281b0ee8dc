/*
 * Holds the user's chat identity in a class, and its nested Input describes the request that
 * fetches it for a course, lesson and class. Every field starts at zero, an empty string or an
 * empty list when nothing else sets it.
 */
package com.baidu.homework.live.model.chat;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The student's look in a class's chat: the name and avatar shown, and the privileges that style a message. */
public class ChatUserInfo implements Serializable {
    public long uid = 0;
    public String uname = "";
    public String avatar = "";
    public int privilegeType = 0;
    public int privilegeSubtype = 0;
    public int hasChatColorPrivilege = 0;
    public String nickPendantUrl = "";
    /** Icons of the run of correct answers, indexed by its length. */
    public List<String> multiCorrectIconList = new ArrayList<String>();

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long classId;

        /**
         * Private, so inputs come from buildInput; it sets ChatUserInfo as the class the reply is
         * read into, the request path and an empty pid.
         */
        private Input(long courseId, long lessonId, long classId) {
            this.__aClass = ChatUserInfo.class;
            this.__url = "/chat/ajax/userinfo";
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
        }

        public static Input buildInput(long courseId, long lessonId, long classId) {
            return new Input(courseId, lessonId, classId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Sends the three ids boxed as Long, e.g. courseId 12 is put as the key "courseId"
            // with 12L.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("classId", classId);
            return params;
        }
    }
}
