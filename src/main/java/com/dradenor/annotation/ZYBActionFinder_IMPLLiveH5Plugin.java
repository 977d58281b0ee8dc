/*
 * Resolves plugin method names to fully qualified action class names from a small static table
 * that the constructor fills. Like the other finders in this package, it checks Robust's
 * PatchProxy before each lookup, and names with no entry yield null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLiveH5Plugin implements WebActionContainer.IActionFinder {
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The table is static, so lookups find entries only after the first instance is built. Later
     * instances rewrite the same nine pairs.
     */
    public ZYBActionFinder_IMPLLiveH5Plugin() {
      annoCaches.put("canClickableWholeH5Page","com.syronix.plugin.action.CanClickaleWholeH5PageAction");
      annoCaches.put("pageLoadingComplete","com.syronix.plugin.action.PageLoadingCompleteAction");
      annoCaches.put("disableWebScroll","com.syronix.plugin.action.DisableWebScrollAction");
      annoCaches.put("getStorageValue","com.syronix.plugin.action.GetStorageValueAction");
      annoCaches.put("webExit","com.syronix.plugin.action.WebExitAction");
      annoCaches.put("changeH5PlugLevel","com.syronix.plugin.action.ChangeH5PlugLevelAction");
      annoCaches.put("resizeH5PlugFrame","com.syronix.plugin.action.ResizeH5PlugFrameAction");
      annoCaches.put("storage","com.syronix.plugin.action.StorageAction");
      annoCaches.put("requestDataFromNative","com.syronix.plugin.action.RequestDataFromNativeAction");
    }

    @Override
    public String findAction(String method) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 33922,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // With no patch active, findAction("webExit") returns the WebExitAction class name.
            // "getStorageValueEx" returns null here, because it exists only in the live-common
            // finder's table.
            return annoCaches.get(method);
        }
    }
}
