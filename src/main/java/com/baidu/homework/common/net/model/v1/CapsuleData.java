/*
 * Requests the capsule entry data and holds the reply as a display switch plus one SellInfo of
 * image and jump links. The request takes no parameters, so Input carries only the endpoint and
 * the response class. getParams returns an empty map, and toString returns the base URL with the
 * path and a trailing question mark.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CapsuleData implements Serializable {
    /**
     * sellInfo is created up front, so its fields can be read without a null check before any data
     * is assigned.
     */
    public SellInfo sellInfo = new SellInfo();
    /**
     * Defaults to 0, so the entry stays hidden unless the reply sets 1.
     */
    public int sellSwich = 0; // 是否展示入口开关：0：不展示 1：展示

    public static class SellInfo implements Serializable {
        /**
         * The two image links are kept side by side so the caller can choose one per device; each
         * defaults to empty text.
         */
        public String imgUrl = "";//pad 
        public String imgUrlIpad = "";//iPad
        public String jumpUrl = ""; // 点击小图按钮跳转的链接
    }

    public static class Input extends InputBase {
        private Input() {
            __aClass = CapsuleData.class;
            __url = "/stuinclass/na/course/getcapsuledata";
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6663, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                // A new empty map is made on each call, so a caller may add to it without
                // affecting later calls.
                Map<String, Object> params = new HashMap<String, Object>();
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6664, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // The trailing question mark stays even though no parameters follow.
                return AppVersion.getBaseUrl() + "/stuinclass/na/course/getcapsuledata?";
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6665, new Class[0], Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input();
            }
        }
    }
}
