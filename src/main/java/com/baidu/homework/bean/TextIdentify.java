/*
 * Holds the result of the text identify call, a ScanInfo with account and pwd strings, together
 * with the parameterless request that fetches it. TextIdentifyRequest names TextIdentify as its
 * response class, so a reply is expected to fill info. Each method runs its own body only when the
 * Robust proxy has no patch for it.
 */
package com.baidu.homework.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TextIdentify implements INoProguard, Serializable {

    /**
     * Starts as an empty ScanInfo, so reading info.account right after construction gives ""
     * rather than a null pointer.
     */
    public ScanInfo info = new ScanInfo();

    public static class ScanInfo implements INoProguard, Serializable {
        // Robust hotfix hook
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The empty-string defaults make toString show '' instead of 'null' for fields that were
         * never set.
         */
        public String account = "";

        public String pwd = "";

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5273,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For a new instance this gives ScanInfo{account='', pwd=''}.
            return
                    "ScanInfo{" +
                            "account='" + account + '\'' +
                            ", pwd='" + pwd + '\'' +
                            '}';
        }
    }

    public static class TextIdentifyRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5270,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Always empty, because the request sends no parameters.
            HashMap hashMap = new HashMap();
            return hashMap;
        }

        /**
         * Private, so create() is the only entry point.
         */
        private TextIdentifyRequest() {
            __aClass = TextIdentify.class;
            __url = "/ibfront/activate/text/identifyv2";
            __method = 1;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5271,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Host and path followed by a bare "?", with nothing appended.
            return AppVersion.getBaseUrl() + "/ibfront/activate/text/identifyv2" + "?";
        }

        public static TextIdentifyRequest create() {
            // Static entry, so it passes a null receiver and true for the static flag.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5272,
                    new Class[0], TextIdentifyRequest.class);
            if (proxyResult.isSupported) {
                return (TextIdentifyRequest) proxyResult.result;
            }
            return new TextIdentifyRequest();
        }
    }

}
