/*
 * buildInput passes an int school id to the private constructor, which sets UserBindSchool as the
 * reply type, its path and method code 1. getParams sends the id boxed as an Integer under
 * schoolId. Any int is accepted, negatives included, since nothing here checks it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Saves the user's school (0 for none); the reply carries nothing that the client reads. */
public class UserBindSchool implements Serializable {

    public static class Input extends InputBase {
        public int schoolId;

        private Input(int schoolId) {
            this.__aClass = UserBindSchool.class;
            this.__url = "/napi/user/bindschool";
            this.__method = 1;
            this.schoolId = schoolId;
        }

        public static Input buildInput(int schoolId) {
            return new Input(schoolId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("schoolId", schoolId);
            return params;
        }
    }
}
