package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/** Signs the account in again on this device after it was signed in elsewhere; holds the new session. */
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
