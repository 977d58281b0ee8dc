package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/** Registers a new account; the request goes out before the user is logged in. */
public class UserRegister implements Serializable {

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = UserRegister.class;
            this.__url = "/session/submit/register";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
