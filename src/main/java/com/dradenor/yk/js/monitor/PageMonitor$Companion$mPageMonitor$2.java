/*
 * Supplies the factory that PageMonitor's lazy delegate calls to build its shared monitor. invoke
 * hands off to createPageMonitor, which returns a new PageMonitor unless the patch proxy answers
 * first.
 */
package com.dradenor.yk.js.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 懒加载创建 PageMonitor 实例
 */
public final class PageMonitor$Companion$mPageMonitor$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single stateless instance, passed to LazyKt.lazy in PageMonitor's static initializer.
     */
    public static final PageMonitor$Companion$mPageMonitor$2 INSTANCE = new PageMonitor$Companion$mPageMonitor$2();

    PageMonitor$Companion$mPageMonitor$2() {
        super(0);
    }

    public final PageMonitor createPageMonitor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59588, new Class[0], PageMonitor.class);
        if (proxy.isSupported) {
            return (PageMonitor) proxy.result;
        }
        return new PageMonitor();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59589, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Reached only through the Lazy delegate, so in normal use one PageMonitor is built per
        // class load.
        return createPageMonitor();
    }
}
