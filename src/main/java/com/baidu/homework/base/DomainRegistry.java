package com.baidu.homework.base;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The domains that a room's pages load from: the base host and those of the room's settings (Reqctrl). */
public final class DomainRegistry {
    private static final Set<String> DOMAINS = Collections.synchronizedSet(new LinkedHashSet<String>());

    private DomainRegistry() {
    }

    public static void addDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            DOMAINS.add(domain);
        }
    }

    public static boolean contains(String domain) {
        return domain != null && DOMAINS.contains(domain);
    }
}
