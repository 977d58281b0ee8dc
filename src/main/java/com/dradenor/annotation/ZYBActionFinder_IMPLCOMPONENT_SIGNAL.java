/*
 * Routes the single web action dispatchSignalAction to SignalReceiverAction, using a static
 * one-entry map that construction fills and that findAction reads when the Robust hook declines.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLCOMPONENT_SIGNAL implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Web action name -> fully qualified name of the class handling it
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLCOMPONENT_SIGNAL() {
        annoCaches.put("dispatchSignalAction", "com.dradenor.yike.mvp.actions.SignalReceiverAction");
    }

    @Override // com.dradenor.annotation.WebActionContainer.IActionFinder
    public String findAction(String actionName) {
        // Robust hot-patch hook: a patched implementation takes precedence
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33914, new Class[]{String.class}, String.class);
        // Every other name, including dispatchSignalAction in a different casing, returns null;
        // adding a signal handler means adding another put in the constructor.
        return proxy.isSupported ? (String) proxy.result : annoCaches.get(actionName);
    }
}
