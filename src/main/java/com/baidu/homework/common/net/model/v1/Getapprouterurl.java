package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Asks the server for the page that a course opens on; apiParams is a JSON object such as {courseId, lessonId}. */
public class Getapprouterurl implements Serializable {
    /** The course home page to open; empty when the client should open its own. */
    public String jmpUrlForCourseIndex = "";

    public static class Input extends InputBase {
        public String apiParams;

        private Input(String apiParams) {
            this.__aClass = Getapprouterurl.class;
            this.__url = "/course/api/getapprouterurl";
            this.__method = 0;
            this.apiParams = apiParams;
        }

        public static Input buildInput(String apiParams) {
            return new Input(apiParams);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("apiParams", apiParams);
            return params;
        }
    }
}
