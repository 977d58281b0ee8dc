/*
 * Request and response pair for the speech-recognition endpoint "/dijkstra/robot/asr": Input
 * carries the URL of the file to recognize plus an asrFrom value, and InputRecord holds the
 * returned result. Input is created only by buildInput, which leaves asrFrom at 1; any other value
 * must be set on the returned object.
 */
package com.dradenor.yk.js.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 语音识别接口
 */
public class InputRecord implements Serializable {
    /**
     * Starts as "", so it stays empty rather than null when the response omits the field.
     */
    public String result = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/dijkstra/robot/asr";

        public String fileUrl = "";
        // 默认
        public int asrFrom = 1;

        /**
         * The response of this request is parsed into InputRecord.
         */
        private Input() {
            __aClass = InputRecord.class;
            __url = URL;
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59547, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map<String, Object>) proxy.result;
            }

            Map<String, Object> data = new HashMap<>();
            // fileUrl is placed in the map as given; only toString URL-encodes it.
            data.put("fileUrl", this.fileUrl);
            data.put("asrFrom", this.asrFrom);
            return data;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59548, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }

            // Encoding fileUrl keeps any ? or & inside it from splitting the query; the host comes
            // from HostConfig for this request's __pid.
            return HostConfig.getHost(this.__pid) + URL + "?" + "fileUrl=" + StringUtils.urlEncode(this.fileUrl) + "&asrFrom=" + asrFrom;
        }

        public static Input buildInput(String fileUrl) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileUrl}, null, changeQuickRedirect, true, 59549, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }

            Input input = new Input();
            input.fileUrl = fileUrl;
            return input;
        }
    }
}
