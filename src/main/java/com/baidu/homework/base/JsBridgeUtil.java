package com.baidu.homework.base;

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

    public static boolean isWhiteListHost(String host) {
        return host != null && WHITE_LIST_HOSTS.contains(host);
    }
}
