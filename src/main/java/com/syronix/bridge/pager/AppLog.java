/*
 * Singleton that finds the Selectable bridge module of a pager by id, and forwards log text to the
 * module of the page that BridgeManager reports as current.
 */
package com.syronix.bridge.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.BaseObject;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppLog extends BaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public final Selectable moduleOf(String pagerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pagerId}, this, changeQuickRedirect, false, 32533, new Class[]{String.class}, Selectable.class);
        if (proxy.isSupported) {
            return (Selectable) proxy.result;
        }
        Intrinsics.checkNotNullParameter(pagerId, "pager");
        // The name asked for here is the one Selectable.moduleName returns, and the cast relies on
        // the pager handing back that module type.
        return (Selectable) PagerManager.INSTANCE.getPager(pagerId).acquireModule("HRBridgeModule");
    }

    public final void logToCurrentPage(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32534, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(content, "content");
        // The current page id is read at call time, so the text goes to whichever page is current
        // when this runs.
        moduleOf(BridgeManager.INSTANCE.getCurrentPageId()).log(content);
    }

    public static void log(String content) {
        INSTANCE.logToCurrentPage(content);
    }

    public static void toast(String content) {
        INSTANCE.moduleOf(BridgeManager.INSTANCE.getCurrentPageId()).toast(content);
    }

    // Short forms that the pages call: log and i write to the current page's log, show toasts.
    public static final class Toast {
        public static void show(String content) {
            toast(content);
        }
    }

    public static final class Toast2 {
        public static void log(String content) {
            AppLog.log(content);
        }

        public static void i(String content) {
            AppLog.log(content);
        }

        public static void show(String content) {
            toast(content);
        }
    }
}
