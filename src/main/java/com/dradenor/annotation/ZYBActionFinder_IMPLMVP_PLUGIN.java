/*
 * Holds one mapping, from "shareMyGains" to the MvpShareMyGainsAction class name, in a static
 * table that the constructor fills. findAction defers to Robust's PatchProxy first and otherwise
 * reads the table, so any other name, including null, yields null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLMVP_PLUGIN implements WebActionContainer.IActionFinder {
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public ZYBActionFinder_IMPLMVP_PLUGIN() {
      annoCaches.put("shareMyGains","com.dradenor.yike.mvp.plugin.plugin.pkshare.actions.MvpShareMyGainsAction");
    }

    @Override
    public String findAction(String method) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 33924,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return annoCaches.get(method);
        }
    }
}
