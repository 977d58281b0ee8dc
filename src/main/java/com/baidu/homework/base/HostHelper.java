package com.baidu.homework.base;

/** Another name for the configured host of HostConfig. */
public class HostHelper {
    public static String getHost(String pid) {
        return HostConfig.getHost(pid);
    }
}
