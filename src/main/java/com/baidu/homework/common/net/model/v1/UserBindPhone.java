/*
 * buildInput takes the code first and the phone second. The private constructor stores both with
 * UserBindPhone as the reply type, its path and method code 1, and getParams sends them as vcode
 * and phone. Both are Strings, so swapping the two arguments compiles. UserBindPhone declares no
 * reply fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Binds a phone number to the account with the code that UserGetBindVcode sent to it. */
public class UserBindPhone implements Serializable {

    public static class Input extends InputBase {
        public String vcode;
        public String phone;

        private Input(String vcode, String phone) {
            this.__aClass = UserBindPhone.class;
            this.__url = "/napi/user/bindphone";
            this.__method = 1;
            this.vcode = vcode;
            this.phone = phone;
        }

        public static Input buildInput(String vcode, String phone) {
            return new Input(vcode, phone);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("vcode", vcode);
            params.put("phone", phone);
            return params;
        }
    }
}
