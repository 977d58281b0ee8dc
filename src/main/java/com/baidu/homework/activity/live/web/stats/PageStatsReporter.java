/*
 * Reports the life of a hybrid page as numbered WEB_PAGE events that share the trace id stored
 * under the key "hybrid" in HybridTraceTracker. reportHybridStart opens a trace. Each page open,
 * finish, failure and timeout event then carries that id, the current time in milliseconds and the
 * sanitized url, and the two WithCode variants add an error code. The static hybridLogged flag
 * decides whether an open reuses the current trace or starts another, so calls are expected in the
 * order start, then opens.
 */
package com.baidu.homework.activity.live.web.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.url.UrlHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PageStatsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False until the first reportPageOpen after a start; reportHybridStart resets it.
     */
    private static boolean hybridLogged;
    public static final PageStatsReporter INSTANCE = new PageStatsReporter();

    private PageStatsReporter() {
    }

    public final void reportHybridStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag lets the next open reuse the trace created on the following line.
        hybridLogged = false;
        String traceId = HybridTraceTracker.INSTANCE.createTraceId("hybrid");
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_000", "trd", traceId, "p_t", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * If no trace was ever created, the first open sends an empty trd value, since the flag starts
     * false and getTraceId returns "".
     */
    public final void reportPageOpen(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3529, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        String sanitizedUrl = UrlHelper.sanitizeUrl(url);
        // Every open after the first one starts a fresh trace id
        if (hybridLogged) {
            HybridTraceTracker.INSTANCE.createTraceId("hybrid");
        }
        hybridLogged = true;
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_001", "trd", HybridTraceTracker.INSTANCE.getTraceId("hybrid"), "p_t", String.valueOf(System.currentTimeMillis()), "url", sanitizedUrl);
    }

    public final void reportPageFinish(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3530, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        String sanitizedUrl = UrlHelper.sanitizeUrl(url);
        // Uses whatever trace the latest start or open left, without creating one.
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_002", "trd", HybridTraceTracker.INSTANCE.getTraceId("hybrid"), "p_t", String.valueOf(System.currentTimeMillis()), "url", sanitizedUrl);
    }

    public final void reportPageFail(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3531, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        String sanitizedUrl = UrlHelper.sanitizeUrl(url);
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_003", "trd", HybridTraceTracker.INSTANCE.getTraceId("hybrid"), "p_t", String.valueOf(System.currentTimeMillis()), "url", sanitizedUrl);
    }

    /**
     * Same as reportPageFail with an extra code pair; url and code must both be non-null.
     */
    public final void reportPageFailWithCode(String url, String code) {
        if (PatchProxy.proxy(new Object[]{url, code}, this, changeQuickRedirect, false, 3532, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(code, "code");
        String sanitizedUrl = UrlHelper.sanitizeUrl(url);
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_004", "trd", HybridTraceTracker.INSTANCE.getTraceId("hybrid"), "p_t", String.valueOf(System.currentTimeMillis()), "url", sanitizedUrl, "code", code);
    }

    /**
     * Sends the same fields as reportPageFinish under its own event name.
     */
    public final void reportPageTimeout(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3533, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        String sanitizedUrl = UrlHelper.sanitizeUrl(url);
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_005", "trd", HybridTraceTracker.INSTANCE.getTraceId("hybrid"), "p_t", String.valueOf(System.currentTimeMillis()), "url", sanitizedUrl);
    }

    public final void reportPageTimeoutWithCode(String url, String code) {
        if (PatchProxy.proxy(new Object[]{url, code}, this, changeQuickRedirect, false, 3534, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(code, "code");
        String sanitizedUrl = UrlHelper.sanitizeUrl(url);
        HybridTraceTracker.INSTANCE.trackEvent("WEB_PAGE_006", "trd", HybridTraceTracker.INSTANCE.getTraceId("hybrid"), "p_t", String.valueOf(System.currentTimeMillis()), "url", sanitizedUrl, "code", code);
    }
}
