/*
 * Gives a NetworkConfig with fixed defaults, so subclasses override only what they need. Most
 * hooks do nothing and most lookups return null or an empty string. Only getBaseUrl,
 * getFallbackUrl and createDefaultConfig go through PatchProxy before computing a value.
 */
package com.baidu.homework.base;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.ResponseListener;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public abstract class DefaultNetworkConfig implements NetworkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves both the header list and the URL parameter builder untouched.
     */
    @Override
    public void appendParams(InputBase input, ArrayList<String> headerParams, StringBuilder urlParams) {
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getBaseUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4956, new Class[]{String.class}, String.class);
        // The argument is ignored: every call gets getDefaultHost(), whatever string is passed.
        return proxy.isSupported ? (String) proxy.result : getDefaultHost();
    }

    @Override
    public String getCustomHeader() {
        return "";
    }

    @Override
    public Proxy getProxy() {
        return null;
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    @Override
    public boolean isTestEnvironment() {
        return false;
    }

    @Override
    public void onHostChanged(String privateHost) {
    }

    @Override
    public void onParseType(Type type, List<String> headerParams) {
    }

    @Override
    public void onRequestPrepared(com.android.volley.Request request, NetError netError) {
    }

    @Override
    public void recordMetrics(String str, int code, long startTime, long endTime) {
    }

    @Override
    public String getFallbackUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4957, new Class[]{String.class}, String.class);
        // Delegates to getDefaultValue, which in this class returns null for any input, so without
        // an override the fallback URL is null.
        return proxy.isSupported ? (String) proxy.result : getDefaultValue(str);
    }

    @Override
    public void onRequestInput(InputBase input, ResponseListener<?> listener) {
    }

    @Override
    public String getSignature(com.android.volley.Request request, String content) {
        return null;
    }

    @Override
    public String joinParams(List<String> options) {
        return "";
    }

    @Override
    public void onRequestStarted(InputBase input, NetError netError) {
    }

    @Override
    public com.baidu.homework.network.RequestSettings createDefaultConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4958, new Class[0], com.baidu.homework.network.RequestSettings.class);
        // A new DefaultRequestSettings is built on each call, so callers never share one instance.
        return proxy.isSupported ? (com.baidu.homework.network.RequestSettings) proxy.result : new DefaultRequestSettings();
    }

    @Override
    public <T> T getDefaultValue(T defaultValue) {
        // Ignores defaultValue and returns null, as getDefaultValueWithFlag below also does
        // regardless of needRealData.
        return null;
    }

    @Override
    public com.android.volley.toolbox.HurlStack.UrlRewriter getHttpClientFactory() {
        return null;
    }

    @Override
    public String getPlatformId() {
        // Returns a fixed string with no PatchProxy check, like the other constant getters here.
        return "10";
    }

    @Override
    public <T> T getDefaultValueWithFlag(T defaultValue, boolean needRealData) {
        return null;
    }
}
