/*
 * Resolves two video-related web action names, media_chooseVideo and deer_getChooseVideoCache, to
 * handler class names. They are held in a static map that the constructor fills and that
 * findAction reads when the Robust hook declines.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLDeerFunction implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Web action name -> fully qualified name of the class handling it
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLDeerFunction() {
        annoCaches.put("deer_getChooseVideoCache", "com.baidu.homework.action.DeerGetChooseVideoCacheAction");
        annoCaches.put("media_chooseVideo", "com.baidu.homework.action.MediaChooseVideoAction");
    }

    @Override // com.dradenor.annotation.WebActionContainer.IActionFinder
    public String findAction(String actionName) {
        // Robust hot-patch hook: a patched implementation takes precedence
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33916, new Class[]{String.class}, String.class);
        // media_chooseVideo yields MediaChooseVideoAction; any other name, or null, makes the map
        // lookup return null rather than throw.
        return proxy.isSupported ? (String) proxy.result : annoCaches.get(actionName);
    }
}
