/*
 * Holds the app-wide CDN switch and gives CDNBackHostManager a new CdnConfig each time the switch
 * changes. The CDN library queries that config for the switch, the domain-list API address, event
 * report rates, the back-host rules file and range support. The rules path is computed by
 * CdnManager through its singleton instance, so it depends on an Application being available. Most
 * methods open with a PatchProxy check that returns a patch's result instead when one handles the
 * call.
 */
package com.baidu.homework.base;

import android.app.Application;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.cdn.CDNBackHostManager;
import com.dradenor.net.cdn.config.DefaultCDNConfig;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import zyb.okhttp3.cronet.ProcessNameUtil;

public final class CdnManager {
    /**
     * Mirrors the last value given to setEnabled and stays false until that is first called.
     */
    private static boolean enabled;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CdnManager instance = new CdnManager();

    private CdnManager() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5184, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enabled = enable;
        // The config's flag is final, so a change takes effect only by registering a fresh
        // CdnConfig here.
        CDNBackHostManager.getInstance().setConfig(new CdnConfig(enable));
    }

    public final String getDiskBackHostRulesPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5185, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" when no Application is available yet. Otherwise the file lives in the DATA
        // directory, named with the process name as prefix plus "_cdn_back_host_rules.json".
        Application application = BaseApplication.getApplication();
        if (application == null) {
            return "";
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), ProcessNameUtil.getProcessName(application) + "_cdn_back_host_rules.json");
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "File(\n            Direct…n\"\n        ).absolutePath");
        return absolutePath;
    }

    public static final class CdnConfig extends DefaultCDNConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at construction, and enable() reports it in every build type.
         */
        final boolean enabled;

        CdnConfig(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean enable() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5186, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return BaseApplication.isQaOrDebug() ? this.enabled : this.enabled;
        }

        @Override
        public String apiUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5187, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The app key from AppContextHolder fills the query string, and %s uses its
            // String.valueOf form, so a null key appears as the text null.
            String url = String.format("https://cns.syronix.com/api/cdn/domainlist?appkey=%s", AppContextHolder.getAppKey());
            Intrinsics.checkNotNullExpressionValue(url, "format(format, *args)");
            return url;
        }

        @Override
        public float reportRate(String event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5188, new Class[]{String.class}, Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            // The constant is on the left, so a null event falls through to 0.01 instead of
            // throwing, and only the request-failure event gets 1.0.
            if ("cdn_request_fail".equals(event)) {
                return 1.0f;
            }
            return 0.01f;
        }

        @Override
        public String diskBackHostRulesPath() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5189, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Delegates to the singleton, so this yields an empty string until BaseApplication has
            // an Application.
            return CdnManager.instance.getDiskBackHostRulesPath();
        }

        @Override
        public boolean supportRange() {
            return true;
        }
    }
}
