/*
 * Process-wide guard that reports a call as a repeat when it comes within 500 ms of the last
 * accepted call. The timestamp is static and the check is synchronized, so every caller shares one
 * window.
 */
package com.dradenor.yk.js.util.keyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 防重复点击工具类
 */
public final class NoDoubleInvokeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last accepted call; it starts at 0, so with a real clock the first call is never
     * a repeat.
     */
    private static long lastClickTime;
    private static final int SPACE_TIME = 500;
    public static final NoDoubleInvokeUtils INSTANCE = new NoDoubleInvokeUtils();

    private NoDoubleInvokeUtils() {
    }

    public final synchronized boolean isDoubleInvoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60454, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean tempIsDoubleInvoke = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= SPACE_TIME) {
            tempIsDoubleInvoke = true;
        }
        // Only accepted calls move the timestamp. Calls at 0, 300 and 600 ms give false, true,
        // false, because the window counts from 0 and not from 300.
        if (!tempIsDoubleInvoke) {
            lastClickTime = currentTime;
        }
        return tempIsDoubleInvoke;
    }

}
