/*
 * Asks for the completion box state of one lesson, named by its course, lesson and live room ids.
 * Only buildInput can create the Input, and getParams sends the three ids under their field names.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The state of a lesson's completion box for the student. */
public class GetBox implements Serializable {
    /** 0 not earned yet, 1 ready to open, 2 already opened. */
    public int boxStatus = 0;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = GetBox.class;
            this.__url = "/course/box/getbox";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Each id is a long and goes as given; a 0 id is not filtered out here.
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }
    }
}
