package com.baidu.homework.base;

/** Another name for the configured host of HostConfig: the prefix of a request URL. */
public class PidUrlBuilder {
    public static String getPidPrefix(String pid) {
        return HostConfig.getHost(pid);
    }
}
