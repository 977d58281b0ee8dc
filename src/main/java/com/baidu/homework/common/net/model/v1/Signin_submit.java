/*
 * Builds the lesson sign-in request: buildInput creates the Input through the private constructor,
 * which sets the path and method on InputBase, and getParams sends the six fields under their own
 * names. The class declares no reply fields of its own.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Signs the student in to a lesson of a live room (the room's policy as JSON); the reply is read as a Submitdata. */
public class Signin_submit implements Serializable {

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        /**
         * policy is sent as the caller's string, so its JSON text is formed before buildInput is
         * called.
         */
        public String policy;
        public long signId;
        public String signCode;

        private Input(long courseId, long lessonId, long liveRoomId, String policy, long signId, String signCode) {
            this.__aClass = Signin_submit.class;
            this.__url = "/course/sign/submit";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.signId = signId;
            this.signCode = signCode;
        }

        /**
         * courseId, lessonId, liveRoomId and signId are all long, so swapping two of them still
         * compiles; pass them in exactly this order.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, long signId, String signCode) {
            return new Input(courseId, lessonId, liveRoomId, policy, signId, signCode);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("policy", policy);
            params.put("signId", signId);
            params.put("signCode", signCode);
            return params;
        }
    }
}
