package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request that a page or a Flutter screen names itself: its URL (a path on the host, or a whole
 * URL), its parameters and its method. The reply reaches the caller as the body's text.
 */
public class WebBundleRequestInput extends InputBase {
    private final Map<String, Object> params;

    public WebBundleRequestInput(String url, Map<String, Object> params, int method) {
        this.__aClass = String.class;
        this.__url = url;
        this.__method = method;
        this.params = params == null ? new LinkedHashMap<String, Object>() : params;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
