package com.syronix.net.httpdns;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.BasePreference;

import java.io.IOException;
import java.net.URL;

public class LiveHttpDns {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DnsResult lookup(String str) {
        String str2;
        // When a patch is installed for this method, its result is returned and the body below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 27080, new Class[]{String.class}, DnsResult.class);
        if (proxy.isSupported) {
            return (DnsResult) proxy.result;
        }
        DnsResult dnsResult = new DnsResult(str);
        try {
            // A malformed or null URL throws MalformedURLException, an IOException, which leaves
            // host as "" so no resolution is attempted.
            dnsResult.host = new URL(str).getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(dnsResult.host) || !isEnabled()) {
            str2 = "";
        } else {
            str2 = HttpDnsResolver.resolve(dnsResult.host);
            dnsResult.newUrl = dnsResult.oldUrl.replaceFirst(dnsResult.host, str2);
        }
        LiveLog.log("dnslog getRes look up解析结果：开关 = [" + isEnabled() + "], host = [" + dnsResult.host + "], ipResult = [" + str2 + "]");
        return dnsResult;
    }

    public static class DnsResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String host;
        public String newUrl;
        public String oldUrl;

        /**
         * All fields start as "", then oldUrl takes the argument, which may be null.
         */
        public DnsResult(String str) {
            this.oldUrl = "";
            this.host = "";
            this.newUrl = "";
            this.oldUrl = str;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27088, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "DnsResult{oldUrl='" + this.oldUrl + "', host='" + this.host + "', newUrl='" + this.newUrl + "'}";
        }
    }

    public static void reportDnsFailure(Exception exc, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{exc, str, str2}, null, changeQuickRedirect, true, 27082, new Class[]{Exception.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("dnslog 使用dns请求失败，error = " + exc + ", url = " + str + ", pageUrl = " + str2);
        // exc must not be null, because its toString() is called here.
        EventLogger.logEvent("LIVE_HTTP_DNS_APPLY_FAIL", new String[]{"error", exc.toString(), "url", str, "pageUrl", str2});
    }

    public static void reportDnsSuccess(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 27083, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("dnslog 使用请求成功, url = " + str + ", pageUrl = " + str2);
    }

    public static boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27084, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // HTTP DNS stays off while a system HTTP proxy is configured
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        // A proxy counts only when both host and port are set. With either one missing, the stored
        // switch decides.
        if (property == null || property2 == null) {
            return SharedPrefHelper.getBoolean(BasePreference.HTTP_DNS_SWITCH);
        }
        return false;
    }

    /**
     * Persists the switch only. isEnabled() still returns false while a system proxy is
     * configured.
     */
    public static void setEnabled(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("dnslog LiveHttpDns，设置开关 = " + z);
        if (z) {
            SharedPrefHelper.putBoolean(BasePreference.HTTP_DNS_SWITCH, true);
        } else {
            SharedPrefHelper.putBoolean(BasePreference.HTTP_DNS_SWITCH, false);
        }
    }
}
