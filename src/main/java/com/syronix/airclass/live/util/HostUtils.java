package com.syronix.airclass.live.util;

/** Splits host names. */
public class HostUtils {
    /**
     * The domain of a URL's host after its first label, with the leading dot: ".example.com" for
     * "http://www.example.com/path"; "" when the host has no dot.
     */
    public static String getDomainSuffix(String url) {
        int scheme = url.indexOf("://");
        String host = scheme < 0 ? url : url.substring(scheme + 3);
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        host = host.split("[?:]", 2)[0];
        int dot = host.indexOf('.');
        return dot < 0 ? "" : host.substring(dot);
    }
}
