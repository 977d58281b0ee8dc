package com.baidu.homework.base;

/** Base URL of a request model: the host that HostConfig holds for its pid. */
public class UrlUtils {
    public static String getBaseUrl(String pid) {
        return HostConfig.getHost(pid);
    }
}
