/*
 * Describes the response of the /study/learn/syhaslivelesson request, which carries one integer,
 * studenthasliving, and builds that request. Input can only be obtained through buildInput because
 * its constructor is private. It sends no parameters, and its toString gives the host, the path
 * and a trailing question mark. Each Input method first offers its call to the Robust PatchProxy
 * and returns the patched result when proxy.isSupported is true.
 */
package com.syronix.yike.study.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CourseBubbleInfo implements Serializable {
    /**
     * Starts at 0, so it stays 0 unless a response sets it.
     */
    public int studenthasliving = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 接口参数
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> hashMap;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31722, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map<String, Object>) proxy.result;
            }
            // An empty map means the request sends no query parameters and is defined by its path
            // alone.
            hashMap = new HashMap<>();
            return hashMap;
        }

        /**
         * Fills the inherited request fields with this class, the path, an empty pid and method 0.
         * HostConfig resolves the host from that pid in toString.
         */
        private Input() {
            __aClass = CourseBubbleInfo.class;
            __url = "/study/learn/syhaslivelesson";
            __pid = "";
            __method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31723, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HostConfig.getHost(__pid));
            stringBuilder.append("/study/learn/syhaslivelesson?");
            return stringBuilder.toString();
        }

        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31724, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }
    }
}
