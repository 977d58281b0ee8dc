/*
 * Stand-in for the maker's cronet network library (zyb.okhttp3.cronet), which no registry serves:
 * addHost hands a host to the cronet engine before a request to it. No cronet engine is in the
 * build, so OkHttp serves every host and the host is only noted.
 */
package zyb.okhttp3.cronet;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CronetHosts {
    private static final Set<String> HOSTS = ConcurrentHashMap.newKeySet();

    private CronetHosts() {
    }

    public static void addHost(String host) {
        if (host != null) {
            HOSTS.add(host);
        }
    }
}
