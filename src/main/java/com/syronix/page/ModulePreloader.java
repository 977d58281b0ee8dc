/*
 * Starts downloading a router module ahead of use when module preloading is switched on in the
 * hybrid configuration. The router scheme is mapped to a module name, and only a non-null name
 * triggers an immediate download; when the feature is off, the method returns before touching the
 * router.
 */
package com.syronix.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.export.HybridConfig;
import com.syronix.export.HybridManager;
import com.syronix.router.RouterManager;

public final class ModulePreloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void preloadModule(String routerMatchScheme) {
        if (PatchProxy.proxy(new Object[]{routerMatchScheme}, this, changeQuickRedirect, false, 27152, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridManager hybridManager = HybridManager.getInstance();
        HybridConfig hybridConfig = hybridManager.getHybridConfig();
        if (!hybridConfig.isModulePreloadEnabled()) {
            return;
        }
        String moduleName = RouterManager.getModuleName(routerMatchScheme);
        if (moduleName != null) {
            // Passes null as the second argument, so this call receives no completion callback.
            RouterManager.instance().downloadAtOnce(moduleName, null);
        }
    }
}
