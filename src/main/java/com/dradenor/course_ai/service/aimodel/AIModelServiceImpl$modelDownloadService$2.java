/*
 * Supplies the model download service on demand. Its single stateless INSTANCE is the function the
 * lazy delegate in AIModelServiceImpl invokes. invoke simply returns getModelDownloadService,
 * which asks ServiceManager for the IAIModelDownloadService registration. Because the delegate
 * caches the first result, this lookup runs once per AIModelServiceImpl.
 */
package com.dradenor.course_ai.service.aimodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ai.IAIModelDownloadService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AIModelServiceImpl$modelDownloadService$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AIModelServiceImpl$modelDownloadService$2 INSTANCE = new AIModelServiceImpl$modelDownloadService$2();

    AIModelServiceImpl$modelDownloadService$2() {
        super(0);
    }

    @Override
    public Object invoke() {
        // A patched result, when supported, is returned untyped in place of the lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35615, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getModelDownloadService();
    }

    public final IAIModelDownloadService getModelDownloadService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35614, new Class[0], IAIModelDownloadService.class);
        if (proxy.isSupported) {
            return (IAIModelDownloadService) proxy.result;
        }
        // Whatever ServiceManager returns is handed back unchanged, without a null check here.
        return ServiceManager.getInstance().getService(IAIModelDownloadService.class);
    }
}
