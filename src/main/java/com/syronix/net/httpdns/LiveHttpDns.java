/*
 * Rewrites a URL so that an address from HTTP DNS replaces its host when the feature is on, and
 * reports how requests made this way fared. lookup parses the host, checks isEnabled, resolves the
 * host through HttpDnsResolver and returns a DnsResult holding the original URL, the host and the
 * rewritten URL. The on/off switch is a stored preference written by setEnabled, and it is
 * overridden while a system HTTP proxy is set.
 */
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
    /**
     * When a Robust patch fills this field, each PatchProxy.proxy call below can take over its
     * method; if isSupported is true, the patched result is returned and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DnsResult lookup(String url) {
        String ipResult;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 27080, new Class[]{String.class}, DnsResult.class);
        if (proxy.isSupported) {
            return (DnsResult) proxy.result;
        }
        DnsResult dnsResult = new DnsResult(url);
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it is
            // caught here; host then stays empty and resolution is skipped.
            dnsResult.host = new URL(url).getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(dnsResult.host) || !isEnabled()) {
            ipResult = "";
        } else {
            ipResult = HttpDnsResolver.resolve(dnsResult.host);
            dnsResult.newUrl = dnsResult.oldUrl.replaceFirst(dnsResult.host, ipResult);
        }
        LiveLog.log("dnslog getRes look up解析结果：开关 = [" + isEnabled() + "], host = [" + dnsResult.host + "], ipResult = [" + ipResult + "]");
        return dnsResult;
    }

    public static class DnsResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String host;
        public String newUrl;
        public String oldUrl;

        /**
         * All three fields start empty, and oldUrl then takes the constructor argument.
         */
        public DnsResult(String url) {
            this.oldUrl = "";
            this.host = "";
            this.newUrl = "";
            this.oldUrl = url;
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

    public static void reportDnsFailure(Exception error, String url, String pageUrl) {
        if (PatchProxy.proxy(new Object[]{error, url, pageUrl}, null, changeQuickRedirect, true, 27082, new Class[]{Exception.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure goes both to the local log and to an event whose extra strings alternate key
        // and value: error, url, pageUrl.
        LiveLog.log("dnslog 使用dns请求失败，error = " + error + ", url = " + url + ", pageUrl = " + pageUrl);
        // error must not be null, because its toString() is called here.
        EventLogger.logEvent("LIVE_HTTP_DNS_APPLY_FAIL", new String[]{"error", error.toString(), "url", url, "pageUrl", pageUrl});
    }

    public static void reportDnsSuccess(String url, String pageUrl) {
        if (PatchProxy.proxy(new Object[]{url, pageUrl}, null, changeQuickRedirect, true, 27083, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A success is only logged locally and, unlike a failure, sends no event.
        LiveLog.log("dnslog 使用请求成功, url = " + url + ", pageUrl = " + pageUrl);
    }

    public static boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27084, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // HTTP DNS stays off while a system HTTP proxy is configured
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // The stored preference decides whenever either property is missing, so a proxy host set
        // without a port still reads the switch.
        if (proxyHost == null || proxyPort == null) {
            return SharedPrefHelper.getBoolean(BasePreference.HTTP_DNS_SWITCH);
        }
        return false;
    }

    public static void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("dnslog LiveHttpDns，设置开关 = " + enabled);
        // Stores the switch that isEnabled reads back.
        if (enabled) {
            SharedPrefHelper.putBoolean(BasePreference.HTTP_DNS_SWITCH, true);
        } else {
            SharedPrefHelper.putBoolean(BasePreference.HTTP_DNS_SWITCH, false);
        }
    }
}
