package com.syronix.net.httpdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a host to one address for LiveHttpDns: every address the resolver gives is probed,
 * and the first one a probe has found reachable is used, else the first address. "" when the host
 * does not resolve.
 */
public final class HttpDnsResolver {
    /** Seconds a probe may take. */
    private static final int PROBE_TIMEOUT = 3;

    private HttpDnsResolver() {
    }

    public static String resolve(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (Exception e) {
            return "";
        }
        if (ips.isEmpty()) {
            return "";
        }
        IpProbeInstance probes = IpProbeInstance.getInstance();
        probes.probeIps(ips, PROBE_TIMEOUT);
        String valid = probes.selectValidIp(ips);
        return valid == null || valid.isEmpty() ? ips.get(0) : valid;
    }
}
