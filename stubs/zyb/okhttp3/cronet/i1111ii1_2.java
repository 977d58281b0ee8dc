/*
 * Stand-in for the maker's cronet network library (zyb.okhttp3.cronet), which no registry serves:
 * i11111ii hands a host to the cronet engine before a request to it. No cronet engine is in the
 * build, so OkHttp serves every host and the host is only noted.
 */
package zyb.okhttp3.cronet;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class i1111ii1_2 {
    private static final Set<String> HOSTS = ConcurrentHashMap.newKeySet();

    private i1111ii1_2() {
    }

    public static void i11111ii(String host) {
        if (host != null) {
            HOSTS.add(host);
        }
    }
}
