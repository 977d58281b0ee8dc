/*
 * Holds the server's answer on evaluation with a request Input for one lesson. Its private
 * constructor sets the endpoint and the three long ids. buildInput is the only way to make one,
 * and getParams sends the ids under their field names.
 */
package com.dradenor.yike.mvp.mix.evaluate;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The server's judgement whether the student is to evaluate the lesson now (isShowEvaluate 1). */
public class CourseEvaluateJudge implements Serializable {
    /**
     * This stays 0 until the answer fills it, so an unfilled answer does not ask for an
     * evaluation.
     */
    public int isShowEvaluate;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = CourseEvaluateJudge.class;
            this.__url = "/liveui/api/courseevaluatejudge";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, with the ids boxed as Long under the same names as
            // the fields.
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }
    }
}
