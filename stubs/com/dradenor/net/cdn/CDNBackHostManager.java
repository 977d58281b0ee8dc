/*
 * Stand-in for the back-host manager of the maker's multi-CDN SDK, which no registry serves: it
 * keeps the config that the app installs and answers from it; it switches no host.
 */
package com.dradenor.net.cdn;

import com.dradenor.net.cdn.config.DefaultCDNConfig;

public final class CDNBackHostManager {
    private static final CDNBackHostManager INSTANCE = new CDNBackHostManager();

    private volatile DefaultCDNConfig config = new DefaultCDNConfig();

    private CDNBackHostManager() {
    }

    public static CDNBackHostManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(DefaultCDNConfig config) {
        this.config = config != null ? config : new DefaultCDNConfig();
    }

    public DefaultCDNConfig getConfig() {
        return config;
    }
}
