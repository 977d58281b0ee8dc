/*
 * Holds the guide configuration for the config distribute endpoint and the request that fetches
 * it. GuideConfigRequest names OCRGuideInfo as its response class, so a reply is expected to fill
 * activateGuideConfig. The request sends no parameters. Like the other beans, each method defers
 * to an installed Robust patch before running its own body.
 */
package com.baidu.homework.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OCRGuideInfo implements Serializable {

    /**
     * Stays null until filled; nothing here creates a default config.
     */
    public ActivateGuideConfig activateGuideConfig;

    public static class ActivateGuideConfig implements Serializable {
        // Robust hotfix hook
        public static ChangeQuickRedirect changeQuickRedirect;

        public String desc;
        public String guideResourceUrl;
        public String subTitle;
        public String title;
        /**
         * Is 0 when absent from the data, since nothing assigns it here.
         */
        public long updateTime;
        public String finishBtnText;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5264,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Lists all six fields; a null string prints as 'null' inside the quotes, e.g.
            // title='null'.
            return
                    "ActivateGuideConfig{" +
                            "desc='" + desc + '\'' +
                            ", guideResourceUrl='" + guideResourceUrl + '\'' +
                            ", subTitle='" + subTitle + '\'' +
                            ", title='" + title + '\'' +
                            ", updateTime=" + updateTime +
                            ", finishBtnText='" + finishBtnText + '\'' +
                            '}';
        }
    }

    public static class GuideConfigRequest extends InputBase {
        /**
         * Patch hook for this request's methods, separate from the one on ActivateGuideConfig.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5265,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Always empty unless a patch returns a different map, because this request sends no
            // parameters.
            HashMap hashMap = new HashMap();
            return hashMap;
        }

        /**
         * Private, so instances come only from create().
         */
        private GuideConfigRequest() {
            __aClass = OCRGuideInfo.class;
            __url = "/ibserver/config/distribute";
            __method = 1;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5266,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The trailing "?" is kept even though nothing follows it, giving host +
            // "/ibserver/config/distribute?".
            return AppVersion.getHost() + "/ibserver/config/distribute" + "?";
        }

        public static GuideConfigRequest create() {
            // Passes no receiver and true for the static flag, since create() is static.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5267,
                    new Class[0], GuideConfigRequest.class);
            if (proxyResult.isSupported) {
                return (GuideConfigRequest) proxyResult.result;
            }
            return new GuideConfigRequest();
        }
    }

}
