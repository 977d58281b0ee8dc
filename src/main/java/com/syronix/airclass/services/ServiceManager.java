/*
 * Looks up service implementations through ARouter by interface class, behind a lazily created
 * singleton. When ARouter finds no implementation, getService returns an object from
 * FallbackServiceFactory in its place. In debuggable builds it also shows a toast that names the
 * missing class.
 */
package com.syronix.airclass.services;

import android.app.Application;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.abs.AbsServiceProvider;
import com.baidu.homework.base.AppContextHolder;
import com.syronix.airclass.services.fallback.FallbackServiceFactory;

public class ServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first call to getInstance and kept for the life of the process.
     */
    private static ServiceManager instance;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, ServiceManager.changeQuickRedirect, true, 22350, new Class[0], ServiceManager.class);
        if (proxy.isSupported) {
            return (ServiceManager) proxy.result;
        }
        // Double-checked: the lock is taken only while instance is still null, and the second
        // check stops two threads from each creating one.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    public <T extends AbsServiceProvider> T getService(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 22351, new Class[]{Class.class}, AbsServiceProvider.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // ARouter resolves the implementation registered for this class; null means none was
        // found.
        AbsServiceProvider absServiceProvider = ARouter.getInstance().navigation(cls);
        // The toast naming the missing class appears only when ARouter.debuggable() returns true and
        // an Application is available.
        if (absServiceProvider == null && ARouter.debuggable()) {
            Application application = AppContextHolder.getApplication();
            if (application != null) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(application, "not found service impl: [" + cls.getSimpleName() + "]", 0).show();
            }
        }
        // For example, if no provider is registered for cls, the caller gets
        // FallbackServiceFactory.create(cls) rather than null from ARouter.
        return absServiceProvider == null ? FallbackServiceFactory.create(cls) : (T) absServiceProvider;
    }
}
