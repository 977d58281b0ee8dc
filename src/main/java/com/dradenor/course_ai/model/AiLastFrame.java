/*
 * Describes the request that reports the end of an AI lesson's video. Input holds the lesson, live
 * room and status, and its constructor fixes the route and the other request settings. getParams
 * turns those three fields into the request's parameters.
 */
package com.dradenor.course_ai.model;

import com.baidu.homework.common.net.model.v1.TeachingStatusupload;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/** The report that the student reached the end of an AI lesson's video. */
public class AiLastFrame {

    public static class Input extends InputBase {
        public long lessonId;
        public long liveRoomId;
        public int status;

        /**
         * Private, so buildInput is the only way to get an Input. Each instance gets the same
         * route and settings.
         */
        private Input(long lessonId, long liveRoomId, int status) {
            this.__aClass = TeachingStatusupload.class;
            this.__url = "/classme/student/aiclassroom/lastframe";
            this.__pid = "liveme";
            this.__method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.status = status;
        }

        public static Input buildInput(long lessonId, long liveRoomId, int status) {
            return new Input(lessonId, liveRoomId, status);
        }

        @Override
        public Map<String, Object> getParams() {
            // A fresh map is built on each call, so a change to the public fields after building
            // shows in the next call.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("status", status);
            return params;
        }
    }
}
