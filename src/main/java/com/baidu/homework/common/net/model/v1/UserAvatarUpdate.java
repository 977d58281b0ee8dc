/*
 * Builds a one-field request. buildInput passes the avatar string to the private constructor,
 * which sets UserAvatarUpdate as the reply type, its path and method code 1. getParams sends the
 * string under the key avatar. UserAvatarUpdate declares no fields, so the parsed reply holds
 * nothing to read.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Sets the user's avatar to an uploaded picture (empty clears it); the new avatar is then reviewed. */
public class UserAvatarUpdate implements Serializable {

    public static class Input extends InputBase {
        public String avatar;

        private Input(String avatar) {
            this.__aClass = UserAvatarUpdate.class;
            this.__url = "/napi/user/avatarupdate";
            this.__method = 1;
            this.avatar = avatar;
        }

        public static Input buildInput(String avatar) {
            return new Input(avatar);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            // A null avatar goes out as a null map value, which is distinct from the empty string.
            params.put("avatar", avatar);
            return params;
        }
    }
}
