package com.syronix.net.httpdns;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks in the background whether an address accepts an HTTPS connection within the timeout, and
 * records the answer in IpProbeInstance.
 */
public final class IpProber {
    private static final int HTTPS_PORT = 443;

    private IpProber() {
    }

    public static void probe(final String ip, final int timeoutSeconds) {
        new Thread(() -> IpProbeInstance.getInstance().recordResult(ip, isReachable(ip, timeoutSeconds)), "IpProber").start();
    }

    static boolean isReachable(String ip, int timeoutSeconds) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, HTTPS_PORT), timeoutSeconds * 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
