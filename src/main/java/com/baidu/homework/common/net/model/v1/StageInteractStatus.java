/*
 * Describes one request and its reply. A caller passes the lesson, the live room, the interaction
 * id and four opaque strings to Input.buildInput, which calls the private constructor. The
 * resulting Input names StageInteractStatus as the reply type, with the path and a method code of
 * 0 kept in the fields InputBase declares. getParams then turns the seven fields into the request
 * parameters.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Asks whether a stage interaction (students on the stage) still runs; interactStatus 2 when it is over. */
public class StageInteractStatus implements Serializable {
    /** 2 when the interaction is over. */
    public int interactStatus = 0;

    /**
     * The fields are public, and getParams reads them each time it runs, so a field changed after
     * buildInput goes out with its new value on the next call.
     */
    public static class Input extends InputBase {
        public long lessonId;
        public long liveRoomId;
        public String pathInfo;
        public String extData;
        public String policy;
        public String commonData;
        public long interactId;

        /**
         * Private, so from outside StageInteractStatus buildInput is the only way to get an Input.
         */
        private Input(long lessonId, long liveRoomId, String pathInfo, String extData, String policy, String commonData, long interactId) {
            this.__aClass = StageInteractStatus.class;
            this.__url = "/interactproxy/api/interactstatus";
            this.__method = 0;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.pathInfo = pathInfo;
            this.extData = extData;
            this.policy = policy;
            this.commonData = commonData;
            this.interactId = interactId;
        }

        public static Input buildInput(long lessonId, long liveRoomId, String pathInfo, String extData, String policy, String commonData, long interactId) {
            return new Input(lessonId, liveRoomId, pathInfo, extData, policy, commonData, interactId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Builds a new map on each call, keyed by the field names. A null string goes in as a
            // null value, which HashMap allows.
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("pathInfo", pathInfo);
            params.put("extData", extData);
            params.put("policy", policy);
            params.put("commonData", commonData);
            params.put("interactId", interactId);
            return params;
        }
    }
}
