package com.syronix.export;

import com.baidu.homework.base.HostConfig;

/** The address that the hybrid pages stand under: inline html resolves its relative links there. */
public final class HybridUrlProvider {
    private HybridUrlProvider() {
    }

    public static String getBaseUrl() {
        return HostConfig.getHost();
    }
}
