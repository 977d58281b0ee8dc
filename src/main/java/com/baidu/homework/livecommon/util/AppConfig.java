/*
 * Supplies app-wide settings read from a OnePassConfig service, with a fixed value for each
 * setting when no such service is available. Every delegate-backed getter calls
 * getConfigDelegate(), which looks the service up lazily and caches it, so callers need no set-up
 * order. Until a lookup succeeds, each call tries again. getAppId and isPad do not use the
 * delegate and forward to other helpers.
 */
package com.baidu.homework.livecommon.util;

import com.baidu.homework.onepass.OnePassConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.provider.ServiceProvider;

/**
 * 配置文件的统管类
 */

public class AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "i11111ii";
    /**
     * Stays null until a ServiceProvider lookup returns a service. Only getConfigDelegate()
     * assigns it, and only while it is null.
     */
    private static OnePassConfig configDelegate;

    public static String getAppName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14093, new Class[0], String.class);
        // Reads the delegate's getAppKey(), or "airclass" with no delegate.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getAppKey() : "airclass";
    }

    public static String getLessonName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14094, new Class[0], String.class);
        // Returns the delegate's getAppName(), or "一课" with no delegate.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getAppName() : "一课";
    }

    public static String getAppTag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14095, new Class[0], String.class);
        // Reads the delegate's getAppScheme(), or "yikeAPP" with no delegate.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getAppScheme() : "yikeAPP";
    }

    public static String getWeixinAppId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14096, new Class[0], String.class);
        // Reads the delegate's getWxAppId(), or a fixed literal with no delegate.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getWxAppId() : "WX_APP_ID_PLACEHOLDER";
    }

    public static String getWeixinMiniAppId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14097, new Class[0], String.class);
        // Reads the delegate's getWxShareAppId(), or a fixed literal with no delegate.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getWxShareAppId() : "WX_SHARE_APP_ID_PLACEHOLDER";
    }

    public static String getWeixinOriginalId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14098, new Class[0], String.class);
        // Reads the delegate's getMiniProgramId(), or a fixed literal with no delegate.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getMiniProgramId() : "WX_ORIGINAL_ID_PLACEHOLDER";
    }

    public static boolean isLiveEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14099, new Class[0], Boolean.TYPE);
        // The result is the delegate's isSandbox(), and true when there is no delegate.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getConfigDelegate() != null ? getConfigDelegate().isSandbox() : true;
    }

    public static int getVersionType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14100, new Class[0], Integer.TYPE);
        // The result is the delegate's getRetryLimit(), and 1 when there is no delegate.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getConfigDelegate() != null ? getConfigDelegate().getRetryLimit() : 1;
    }

    public static boolean isChatEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14101, new Class[0], Boolean.TYPE);
        // The result is the delegate's isOnePassSupported(), and true when there is no delegate.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getConfigDelegate() != null ? getConfigDelegate().isOnePassSupported() : true;
    }

    public static String getSecretKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14102, new Class[0], String.class);
        // Returns the delegate's getAppId(), or a fixed literal when there is none.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getConfigDelegate() != null ? getConfigDelegate().getAppId() : "SECRET_KEY_PLACEHOLDER";
    }

    public static int getEnvType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14103, new Class[0], Integer.TYPE);
        // The result is the delegate's getSourceType(), and 1 when there is no delegate.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getConfigDelegate() != null ? getConfigDelegate().getSourceType() : 1;
    }

    public static boolean isLogEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14104, new Class[0], Boolean.TYPE);
        // The result is the delegate's isEnabled(), and true when there is no delegate.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getConfigDelegate() != null ? getConfigDelegate().isEnabled() : true;
    }

    /** The app's id, as the app's info provider gives it. */
    public static String getAppId() {
        return com.baidu.homework.base.AppContextHolder.getAppId();
    }

    /** True on a pad-sized screen. */
    public static boolean isPad() {
        return ScreenUtil.isPad();
    }

    private static OnePassConfig getConfigDelegate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14106, new Class[0], OnePassConfig.class);
        if (patchProxyResult.isSupported) {
            return (OnePassConfig) patchProxyResult.result;
        }
        // Only a null cache triggers a lookup. An exception from the lookup is swallowed and
        // leaves the cache null, so the getters use their fixed values and the next call retries.
        if (configDelegate == null) {
            try {
                configDelegate = ServiceProvider.getService(OnePassConfig.class);
            } catch (Exception e) {
            }
        }
        return configDelegate;
    }
}
