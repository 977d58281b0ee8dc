package com.baidu.homework.base;

/** Keeps the host provider that HostConfig.init registers. */
public class HostRegistry {
    private static HostProvider provider;

    public static void register(HostProvider hostProvider) {
        provider = hostProvider;
    }
}
