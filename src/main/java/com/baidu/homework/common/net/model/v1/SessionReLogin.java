package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * Logs the user in again on this device after a login elsewhere ended the session; the reply
 * carries the new session token, which the caller stores.
 */
public class SessionReLogin implements Serializable {
    public String zybuss = "";

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = SessionReLogin.class;
            this.__url = "/session/submit/relogin";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
