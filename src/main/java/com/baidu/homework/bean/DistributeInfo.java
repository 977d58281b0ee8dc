/*
 * Builds the one request for the distribute endpoint, which carries a single "ask" string. A
 * caller gets an instance from create(). The constructor fills the base class's url, response
 * class and method fields, and getParams() supplies the body. Each method first offers the call to
 * the Robust patch proxy and runs its own body only when no patch handles it.
 */
package com.baidu.homework.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DistributeInfo implements INoProguard, Serializable {


    public static class DistributeRequest extends InputBase {
        // Robust hotfix hook
        public static ChangeQuickRedirect changeQuickRedirect;

        private String ask;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5213,
                    new Class[0], Map.class);
            // When a patch covers this method, its result replaces everything below, so edits here
            // have no effect.
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Each call builds a new map, so callers may change it without affecting later calls;
            // a null ask is stored as a null value.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ask", ask);
            return map;
        }

        /**
         * Private, so create() is the only way to build one from outside.
         */
        private DistributeRequest(String ask) {
            __aClass = Map.class;
            __url = "/logistics/distribute/api";
            __method = 1;
            this.ask = ask;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5214,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Gives host + "/logistics/distribute/api?&ask=" + the encoded value; for example, ask
            // "x" ends in "?&ask=x".
            return AppVersion.getHost() + "/logistics/distribute/api?" + "&" + "ask" + "=" + StringUtils.urlEncode(ask);
        }

        public static DistributeRequest create(String ask) {
            // Because create() is static, no receiver is passed and the static flag is true.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ask}, null, changeQuickRedirect, true, 5215,
                    new Class[]{String.class}, DistributeRequest.class);
            if (proxyResult.isSupported) {
                return (DistributeRequest) proxyResult.result;
            }
            return new DistributeRequest(ask);
        }
    }

}
