/*
 * Debounces clicks with one static timestamp shared by every caller in the process.
 */
package com.syronix.yike.book.webfloat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RapidClickGuard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at zero, so the first call is not rapid.
     */
    private static long lastClickTime;

    // True when called again within one second of the previous call
    public static boolean isRapidClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29990, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean rapid = true;
        // A gap of exactly 1000 ms still counts as rapid. The timestamp is updated on every call,
        // so calls spaced under a second apart keep returning true.
        if (currentTimeMillis - lastClickTime > 1000) {
            rapid = false;
        }
        lastClickTime = currentTimeMillis;
        return rapid;
    }
}
