/*
 * Builds the request that adds a video mark: buildInput creates the Input, the constructor sets
 * the path and method held by InputBase, and getParams turns the three fields into request
 * parameters.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Adds a mark (a JSON object with the picture and the time) to a lesson's video. */
public class LessonAddVdeoSign implements Serializable {

    public static class Input extends InputBase {
        public long lessonId;
        public String sign;
        public String from;

        private Input(long lessonId, String sign, String from) {
            this.__aClass = LessonAddVdeoSign.class;
            this.__url = "/liveui/api/lessonaddvideosign";
            this.__method = 1;
            this.lessonId = lessonId;
            this.sign = sign;
            this.from = from;
        }

        public static Input buildInput(long lessonId, String sign, String from) {
            return new Input(lessonId, sign, from);
        }

        @Override
        public Map<String, Object> getParams() {
            // A fresh map on each call, keyed by the field names; lessonId is boxed to a Long, and
            // a null sign or from is kept as a null value, which HashMap allows.
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("sign", sign);
            params.put("from", from);
            return params;
        }
    }
}
