package com.syronix.export;

import com.baidu.homework.base.HostConfig;

/**
 * What the app exports to its hybrid pages and shared views: where the route list is fetched, the
 * layout settings of pads, and the rewriter of routed urls (none unless one is set).
 */
public final class ExportProvider {
    private static final ExportProvider INSTANCE = new ExportProvider();
    private final RouterConfig routerConfig = new RouterConfig();
    private final AppConfig appConfig = new AppConfig();
    private UrlRewriter urlRewriter;

    public static ExportProvider getInstance() {
        return INSTANCE;
    }

    private ExportProvider() {
    }

    public RouterConfig getRouterConfig() {
        return routerConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public UrlRewriter getUrlRewriter() {
        return urlRewriter;
    }

    public void setUrlRewriter(UrlRewriter rewriter) {
        urlRewriter = rewriter;
    }

    /** Where the hybrid route list comes from: the module list of the current host. */
    public static class RouterConfig {
        public String getDownloadUrl() {
            return HostConfig.buildModuleListUrl();
        }
    }

    /** The layout settings that the app gives its shared views. */
    public static class AppConfig {
        /** The share of the screen width left free on each side of a pad's sheets. */
        public float getPadMarginRatio() {
            return 0.2f;
        }
    }
}
