package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Saves the user's nickname; the reply says whether the new name waits for review. */
public class UserNameUpdate implements Serializable {
    /** 1 while the new name is under review. */
    public int unameChecking = 0;

    public static class Input extends InputBase {
        public String uname;

        private Input(String uname) {
            this.__aClass = UserNameUpdate.class;
            this.__url = "/napi/user/unameupdate";
            this.__method = 1;
            this.uname = uname;
        }

        public static Input buildInput(String uname) {
            return new Input(uname);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("uname", uname);
            return params;
        }
    }
}
