/*
 * Holds the splash ad response as a list of banner items and defines the request that fetches it.
 * A StartAdRequest is obtained through create(), because the constructor is private; it sets the
 * response class, path, empty pid and method code. getParams sends pos as the only parameter, and
 * toString builds the full request URL from the host for __pid plus the URL-encoded pos. Each
 * method first asks PatchProxy and returns the redirected result when it reports the call as
 * supported.
 */
package com.baidu.homework.activity.init.ad2;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAd implements INoProguard, Serializable {
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    public List<BannerItem> bannerList = new ArrayList<>();

    public static class BannerItem implements INoProguard, Serializable {
        /**
         * Defaults of 0 and empty strings mean an unfilled item has no id, no jump flag and no
         * URLs.
         */
        public long bannerId = 0;
        public int needJump = 0;
        public String bannerImgUrl = "";
        public String jumpUrl = "";
    }
    public static class StartAdRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same pos value is used both as the map parameter in getParams and in the query
         * string built by toString.
         */
        public String pos = "PosStartAd";

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The query starts with "?&pos=", so the first parameter follows an empty slot; with
            // the default pos, the result is the host followed by
            // "/literacy/main/startad?&pos=PosStartAd".
            return HostConfig.getHost(this.__pid) + "/literacy/main/startad?" + "&pos=" + StringUtils.urlEncode(this.pos);
        }

        private StartAdRequest() {
            this.__aClass = SplashAd.class;
            this.__url = "/literacy/main/startad";
            // This empty pid is what toString passes to HostConfig.getHost when it picks the host.
            this.__pid = "";
            this.__method = 1;
        }

        public static StartAdRequest create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 954, new Class[0], StartAdRequest.class);
            return result.isSupported ? (StartAdRequest) result.result : new StartAdRequest();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 952, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("pos", this.pos);
            return hashMap;
        }
    }


}
