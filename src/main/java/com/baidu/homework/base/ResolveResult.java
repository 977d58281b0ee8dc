/*
 * Holds the outcome of one address resolution together with the time it was made, so callers can
 * tell fresh results from stale ones. The private constructor leaves ofSuccess and ofFailure as
 * the only ways to build one.
 */
package com.baidu.homework.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResolveResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String address;
    final boolean success;
    final long timestamp;

    static ResolveResult ofSuccess(String address) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{address}, null, changeQuickRedirect, true, 5032, new Class[]{String.class}, ResolveResult.class);
        return proxy.isSupported ? (ResolveResult) proxy.result : new ResolveResult(address, true);
    }

    static ResolveResult ofFailure() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5033, new Class[0], ResolveResult.class);
        // Failures carry the fixed address "resolve_failed" and success false.
        return proxy.isSupported ? (ResolveResult) proxy.result : new ResolveResult("resolve_failed", false);
    }

    private ResolveResult(String address, boolean success) {
        this.address = address;
        this.success = success;
        // The timestamp is taken at construction and never changes, so age is measured from
        // creation.
        this.timestamp = System.currentTimeMillis();
    }

    // successful results expire after 5 minutes, failed ones after 20 seconds
    boolean isExpired() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5034, new Class[0], Boolean.TYPE);
        // The comparison is strict: a failure created at time t is still fresh at t+20000 ms and
        // expired at t+20001 ms.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : System.currentTimeMillis() - this.timestamp > (this.success ? 300000L : 20000L);
    }

    boolean isSuccess() {
        return this.success;
    }

    boolean isFailure() {
        return !this.success;
    }
}
