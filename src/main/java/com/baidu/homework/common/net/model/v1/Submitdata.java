/*
 * Builds a sign-in request. buildInput passes four strings to the private constructor, which
 * records Submitdata as the reply type together with its path and method code 1. getParams maps
 * each string under its field name. Submitdata declares no fields, so the parsed reply offers
 * nothing to read.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Signs the student in to a lesson with the sign-in's id and code; the reply is the sign-in result. */
public class Submitdata implements Serializable {

    public static class Input extends InputBase {
        /**
         * The ids here are Strings, unlike the long ids of other requests, so they go out exactly
         * as the caller formats them.
         */
        public String lessonId;
        public String courseId;
        public String signId;
        public String signCode;

        private Input(String lessonId, String courseId, String signId, String signCode) {
            this.__aClass = Submitdata.class;
            this.__url = "/course/sign/submitdata";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.signId = signId;
            this.signCode = signCode;
        }

        public static Input buildInput(String lessonId, String courseId, String signId, String signCode) {
            return new Input(lessonId, courseId, signId, signCode);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("signId", signId);
            params.put("signCode", signCode);
            return params;
        }
    }
}
