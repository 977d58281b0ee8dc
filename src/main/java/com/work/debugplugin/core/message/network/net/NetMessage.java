package com.work.debugplugin.core.message.network.net;

import android.net.Uri;

import com.work.debugplugin.base.AdapterItem;

import java.util.HashMap;
import java.util.Map;

/**
 * One request on the network page: its URL and method, the parameters it sent, the answer with
 * its status and how long it took. Failed answers (status 400 and up) show in red.
 */
public class NetMessage extends AdapterItem {
    private final String url;
    private final String method;
    private String response;
    private Map<String, String> paramsMap = new HashMap<>();
    private int status;
    private String time;
    private boolean isExplend = false;

    public NetMessage(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** The URL's path, without host and query; the whole URL when it has no path. */
    public String getApiName() {
        String path = Uri.parse(url).getPath();
        return path == null || path.isEmpty() ? url : path;
    }

    public String getMethod() {
        return method;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isExplend() {
        return isExplend;
    }

    public void setExplend(boolean explend) {
        isExplend = explend;
    }

    public int getColor() {
        return status >= 400 ? 0xFFFF0000 : 0xFF776E6E;
    }
}
