/*
 * buildInput passes the QQ number as a String to the private constructor, which sets UserQQUpdate
 * as the reply type, its path and method code 1. getParams sends it unchanged under qq. As a
 * String it keeps any leading zeros, and nothing checks that it holds only digits.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Saves the user's QQ number; the reply carries nothing that the client reads. */
public class UserQQUpdate implements Serializable {

    public static class Input extends InputBase {
        public String qq;

        private Input(String qq) {
            this.__aClass = UserQQUpdate.class;
            this.__url = "/napi/user/qqupdate";
            this.__method = 1;
            this.qq = qq;
        }

        public static Input buildInput(String qq) {
            return new Input(qq);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("qq", qq);
            return params;
        }
    }
}
