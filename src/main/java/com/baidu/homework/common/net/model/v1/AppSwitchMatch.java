package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's answer for a list of switch keys: one AppSwitchItem per asked key, in the field
 * named after the key. Each field starts as an empty item, because the reader casts every field
 * to a non-null item, asked for or not.
 */
public class AppSwitchMatch implements Serializable {
    public AppSwitchItem appUseMultiCdnSdkSwitch = new AppSwitchItem();
    public AppSwitchItem sy_page_home_on = new AppSwitchItem();
    public AppSwitchItem ykMinePageFlutter = new AppSwitchItem();
    public AppSwitchItem splashAdSwitch = new AppSwitchItem();
    public AppSwitchItem cdnLogSwitch = new AppSwitchItem();

    public static class Input extends InputBase {
        /** The asked keys, as a JSON array. */
        public String keys;
        public long appType;
        public long osType;
        public long version;

        private Input(String keys, long appType, long osType, long version) {
            this.__aClass = AppSwitchMatch.class;
            this.__url = "/app/config/switchmatch";
            this.__pid = "";
            this.__method = 1;
            this.keys = keys;
            this.appType = appType;
            this.osType = osType;
            this.version = version;
        }

        public static Input buildInput(String keys, long appType, long osType, long version) {
            return new Input(keys, appType, osType, version);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("keys", keys);
            params.put("appType", appType);
            params.put("osType", osType);
            params.put("version", version);
            return params;
        }
    }
}
