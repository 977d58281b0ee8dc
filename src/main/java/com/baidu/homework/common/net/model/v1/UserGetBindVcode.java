/*
 * buildInput passes the phone string to the private constructor, which sets UserGetBindVcode as
 * the reply type, its path and method code 1. getParams sends the string unchanged under phone.
 * Nothing here checks the number's format, and UserGetBindVcode declares no reply fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Sends the code for binding a phone number to that number by SMS. */
public class UserGetBindVcode implements Serializable {

    public static class Input extends InputBase {
        public String phone;

        private Input(String phone) {
            this.__aClass = UserGetBindVcode.class;
            this.__url = "/napi/user/getbindvcode";
            this.__method = 1;
            this.phone = phone;
        }

        public static Input buildInput(String phone) {
            return new Input(phone);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            return params;
        }
    }
}
