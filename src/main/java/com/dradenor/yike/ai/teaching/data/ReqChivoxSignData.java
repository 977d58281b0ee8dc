package com.dradenor.yike.ai.teaching.data;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The signature that the speech evaluation engine is started with, asked of the AI classroom's
 * server for the signed-in user (see ChivoxUtil.requestSignature).
 */
public class ReqChivoxSignData implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/classme/student/aiclassroom/chivoxsign";

        private Input() {
            this.__aClass = ReqChivoxSignData.class;
            this.__url = URL;
            this.__method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
