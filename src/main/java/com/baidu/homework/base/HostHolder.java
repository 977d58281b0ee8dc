package com.baidu.homework.base;

/** Hands out the host that HostConfig holds, the same host for every key. */
public class HostHolder implements HostProvider {
    @Override
    public String getBaseUrl(String pid) {
        return HostConfig.getHost(pid);
    }

    @Override
    public String getDefaultHost() {
        return HostConfig.getHost();
    }
}
