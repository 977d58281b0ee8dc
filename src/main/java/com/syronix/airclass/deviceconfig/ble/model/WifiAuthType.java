/*
 * Enumerates Wi-Fi authentication modes, each pairing a string key with an int code. The static
 * parseAuthInt forwards to the companion. The companion scans values() for an entry whose key
 * equals the argument and returns its code, or the code of WIFI_AUTH_OPEN when none matches.
 */
package com.syronix.airclass.deviceconfig.ble.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum WifiAuthType {
    /**
     * Codes run 0 to 8 in declaration order, matching each constant's ordinal. Keys are the
     * constant names without the WIFI_AUTH_ prefix.
     */
    WIFI_AUTH_OPEN("OPEN", 0),
    WIFI_AUTH_WEP("WEP", 1),
    WIFI_AUTH_WPA_PSK("WPA_PSK", 2),
    WIFI_AUTH_WPA2_PSK("WPA2_PSK", 3),
    WIFI_AUTH_WPA_WPA2_PSK("WPA_WPA2_PSK", 4),
    WIFI_AUTH_WPA2_ENTERPRISE("WPA2_ENTERPRISE", 5),
    WIFI_AUTH_WPA3_PSK("WPA3_PSK", 6),
    WIFI_AUTH_WPA2_WPA3_PSK("WPA2_WPA3_PSK", 7),
    WIFI_AUTH_WAPI_PSK("WAPI_PSK", 8);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    public static int parseAuthInt(String key) {
        return Companion.parseAuthInt(key);
    }
    private final int authInt;
    private final String key;

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Returns the auth value for the given key, falling back to WIFI_AUTH_OPEN
        public final int parseAuthInt(String key) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 17495, new Class[]{String.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A null key throws here, before the scan.
            Intrinsics.checkNotNullParameter(key, "key");
            WifiAuthType[] values = WifiAuthType.values();
            int length = values.length;
            int i = 0;
            WifiAuthType match = null;
            // Linear scan that stops at the first matching key. Comparison is exact and
            // case-sensitive, so "WPA2_PSK" yields 3 but "wpa2_psk" yields the fallback 0.
            while (true) {
                if (i >= length) {
                    break;
                }
                WifiAuthType candidate = values[i];
                if (Intrinsics.areEqual(candidate.getKey(), key)) {
                    match = candidate;
                }
                if (match != null) {
                    break;
                }
                i++;
            }
            // Unknown keys are not rejected: they map to 0, the same code as a genuine "OPEN".
            return match != null ? match.getAuthInt() : WifiAuthType.WIFI_AUTH_OPEN.getAuthInt();
        }
    }

    private WifiAuthType(String key, int authInt) {
        this.key = key;
        this.authInt = authInt;
    }

    public final int getAuthInt() {
        return this.authInt;
    }

    public final String getKey() {
        return this.key;
    }
}
