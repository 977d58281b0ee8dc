/*
 * A process-wide singleton holding one HybridConfig. HybridWebViewSdk.init copies the launch
 * settings into it, and readers reach it through getHybridConfig.
 */
package com.syronix.export;

/** Holds the settings of the hybrid pages. */
public final class HybridManager {
    private static final HybridManager INSTANCE = new HybridManager();
    private final HybridConfig hybridConfig = new HybridConfig();

    public static HybridManager getInstance() {
        return INSTANCE;
    }

    private HybridManager() {
    }

    public HybridConfig getHybridConfig() {
        return hybridConfig;
    }
}
