package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request model. A subclass sets the reply class, the path, the host key and the
 * method in its constructor; getParams gives the parameters that are sent and toString the URL.
 * A model that does not name its host in toString goes to the configured host, with its
 * parameters as query; a __url that is a whole URL ("http...") is used as it is.
 */
public abstract class InputBase {
    /** The class that the "data" object of the reply is read into. */
    public Class<?> __aClass;
    /** Path on the host, such as "/session/submit/bindlogin". */
    public String __url;
    /** Host key handed to the host lookup in toString. */
    public String __pid = "";
    /** 0 sends a GET, 1 a POST. */
    public int __method;
    /** Set when the request must go out with __method whatever the defaults say. */
    public boolean __forceMethod;

    public Map<String, Object> getParams() {
        return new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        String url = __url == null ? "" : __url;
        StringBuilder sb = new StringBuilder(url.startsWith("http") ? "" : HostConfig.getHost(__pid)).append(url).append(url.indexOf('?') < 0 ? "?" : "");
        Map<String, Object> params = getParams();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                sb.append('&').append(e.getKey()).append('=').append(StringUtils.encodeParam(e.getValue()));
            }
        }
        return sb.toString();
    }
}
