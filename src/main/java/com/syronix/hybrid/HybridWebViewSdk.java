package com.syronix.hybrid;

import com.syronix.export.HybridConfig;
import com.syronix.export.HybridManager;

/** The hybrid pages' entry at launch: the config given here is the one that the pages read. */
public final class HybridWebViewSdk {
    private HybridWebViewSdk() {
    }

    public static void init(HybridConfig config) {
        HybridManager.getInstance().getHybridConfig().setModulePreloadEnabled(config.isModulePreloadEnabled());
    }
}
