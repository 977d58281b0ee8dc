package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/** The account binding request, which may go out before the user is logged in; the reply carries nothing that the client reads. */
public class Userbzbind implements Serializable {

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = Userbzbind.class;
            this.__url = "/napi/user/bzbind";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
