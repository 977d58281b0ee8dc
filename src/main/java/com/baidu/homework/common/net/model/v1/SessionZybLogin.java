package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/** Logs in with the session token of the account; the reply carries the renewed token. */
public class SessionZybLogin implements Serializable {
    public String zybuss = "";

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = SessionZybLogin.class;
            this.__url = "/session/submit/zyblogin";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
