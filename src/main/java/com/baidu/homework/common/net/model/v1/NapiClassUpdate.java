package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Saves the class that the user is in, as typed; the reply carries nothing that the client reads. */
public class NapiClassUpdate implements Serializable {

    public static class Input extends InputBase {
        public String classId;

        private Input(String classId) {
            this.__aClass = NapiClassUpdate.class;
            this.__url = "/napi/user/classupdate";
            this.__method = 1;
            this.classId = classId;
        }

        public static Input buildInput(String classId) {
            return new Input(classId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("classId", classId);
            return params;
        }
    }
}
