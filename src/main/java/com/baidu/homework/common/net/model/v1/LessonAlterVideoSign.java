/*
 * Builds the request that deletes video marks: buildInput creates the Input, the constructor sets
 * the path and method held by InputBase, and getParams sends lessonId, signIds and signType.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Deletes marks of a lesson's video; signIds is a JSON array of mark ids, such as "[3,5]". */
public class LessonAlterVideoSign implements Serializable {

    public static class Input extends InputBase {
        public long lessonId;
        public String signIds;
        public String signType;

        /**
         * signIds goes out exactly as the caller built it, so the JSON array text must be formed
         * before buildInput is called.
         */
        private Input(long lessonId, String signIds, String signType) {
            this.__aClass = LessonAlterVideoSign.class;
            this.__url = "/liveui/api/lessonaltervideosign";
            this.__method = 1;
            this.lessonId = lessonId;
            this.signIds = signIds;
            this.signType = signType;
        }

        public static Input buildInput(long lessonId, String signIds, String signType) {
            return new Input(lessonId, signIds, signType);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map per call, so changing it leaves the Input's fields untouched.
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("signIds", signIds);
            params.put("signType", signType);
            return params;
        }
    }
}
