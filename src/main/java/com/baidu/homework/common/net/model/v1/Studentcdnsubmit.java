/*
 * Builds a report request. The caller fills eleven values through Input.buildWebSocketInput, and
 * the private constructor stores them with Studentcdnsubmit as the reply type, its path and method
 * code 1. getParams copies each field into a parameter of the same name. Studentcdnsubmit declares
 * no fields, so the parsed reply holds nothing to read.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Reports how a stream's CDN behaved (a stall or a switch) for the CDN statistics. */
public class Studentcdnsubmit implements Serializable {

    public static class Input extends InputBase {
        public int type;
        /**
         * startTime and endTime go out unchanged, so their order and unit are up to the caller.
         */
        public long startTime;
        public long endTime;
        public String appVersion;
        public String deviceModel;
        public int pageType;
        public String url;
        public String host;
        public String netType;
        /** Seconds since 1970 when the report was sent. */
        public long reportTime;
        public String extra;

        private Input(int type, long startTime, long endTime, String appVersion, String deviceModel, int pageType, String url, String host, String netType, long reportTime, String extra) {
            this.__aClass = Studentcdnsubmit.class;
            this.__url = "/elive/notice/studentcdn";
            this.__method = 1;
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
            this.appVersion = appVersion;
            this.deviceModel = deviceModel;
            this.pageType = pageType;
            this.url = url;
            this.host = host;
            this.netType = netType;
            this.reportTime = reportTime;
            this.extra = extra;
        }

        /**
         * Takes its arguments in the constructor's order. Swapping two values of the same type,
         * such as startTime and endTime or url and host, still compiles and sends the values under
         * each other's keys.
         */
        public static Input buildWebSocketInput(int type, long startTime, long endTime, String appVersion, String deviceModel, int pageType, String url, String host, String netType, long reportTime, String extra) {
            return new Input(type, startTime, endTime, appVersion, deviceModel, pageType, url, host, netType, reportTime, extra);
        }

        @Override
        public Map<String, Object> getParams() {
            // Each int or long is boxed into the map under its field name. For example, type 2 and
            // pageType 1 give the entries type=2 and pageType=1, eleven entries in all.
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("appVersion", appVersion);
            params.put("deviceModel", deviceModel);
            params.put("pageType", pageType);
            params.put("url", url);
            params.put("host", host);
            params.put("netType", netType);
            params.put("reportTime", reportTime);
            params.put("extra", extra);
            return params;
        }
    }
}
