package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A lesson of a course as its playback needs it: the page that plays it, and whether it expired. */
public class Lessondetail implements Serializable {
    public long courseId = 0;
    public long lessonId = 0;
    /** 1 when the playback has expired. */
    public int videoExpireFlag = 0;
    public String jmpUrlForPlayback = "";

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;

        private Input(long courseId, long lessonId) {
            this.__aClass = Lessondetail.class;
            this.__url = "/course/lesson/lessondetail";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }
    }
}
