package com.syronix.export;

/** The settings of the hybrid pages: whether a route's module is fetched before its page opens. */
public class HybridConfig {
    private boolean modulePreloadEnabled = true;

    public boolean isModulePreloadEnabled() {
        return modulePreloadEnabled;
    }

    public void setModulePreloadEnabled(boolean enabled) {
        modulePreloadEnabled = enabled;
    }
}
