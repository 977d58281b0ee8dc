package com.baidu.homework.base;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The hosts whose pages the app trusts with its JS bridge. */
public final class JsBridgeUtil {
    private static final Set<String> WHITE_LIST_HOSTS = Collections.synchronizedSet(new HashSet<String>());

    private JsBridgeUtil() {
    }

    public static void addWhiteListHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            WHITE_LIST_HOSTS.add(host);
        }
    }

    /** A host added here, the configured host, a domain of the rooms' pages, or one of the app's own domains. */
    public static boolean isWhiteListHost(String host) {
        return host != null && (WHITE_LIST_HOSTS.contains(host) || host.equalsIgnoreCase(Uri.parse(HostConfig.getHost()).getHost())
                || DomainRegistry.contains(host) || !HybridWebViewDelegate.isUnknownDomain(host));
    }
}
