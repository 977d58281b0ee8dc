/*
 * Request and reply of the official account lookup: the Input sends the course id as the single
 * query parameter of a GET on the configured host, and the reply's data fills router.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Asks where to follow a course's WeChat official account; router is the page to open. */
public class WxOfficialAccountRouter implements Serializable {
    public String router = "";

    public static class Input extends InputBase {
        /**
         * Sent as a string; a null one still goes into the map and reaches StringUtils.encodeParam
         * in InputBase.toString.
         */
        public String courseId;

        private Input(String courseId) {
            this.__aClass = WxOfficialAccountRouter.class;
            this.__url = "/course/api/wxofficialaccountrouter";
            this.__method = 0;
            this.courseId = courseId;
        }

        public static Input buildInput(String courseId) {
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            return params;
        }
    }
}
