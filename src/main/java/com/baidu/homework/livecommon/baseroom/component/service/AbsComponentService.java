/*
 * Base for room component services that follow a lifecycle. A service is built around a
 * ControllerProvider, joins it through install (optionally remembering the Fragment it belongs to)
 * and leaves it through unInstall. id() builds the key that tells services apart from the class
 * name plus an optional suffix, and anonymous subclasses are keyed by their parent class. Teardown
 * runs through onDestroy, which clears pending handler work, detaches the observer from the
 * owner's lifecycle and, when both debug switches are on, hands the object to a watcher. release()
 * chooses the owner to tear down from: the fragment when one was installed, else the provider's
 * context.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveActivityHandler;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.lifecycle.ComponentLifecycleObserver;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IMemoryCheckService;

public abstract class AbsComponentService extends ComponentLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Status code set from outside. A new service starts at 0, so isServiceActive is false until
     * someone sets 1.
     */
    private int serviceStatus = 0;

    protected ControllerProvider controllerProvider;
    protected Fragment fragment;
    /**
     * Created lazily by prepareHandler and null until then, so onDestroy clears it only when it
     * was prepared.
     */
    protected Handler handler;

    public AbsComponentService(ControllerProvider controlProvider) {
        this.controllerProvider = controlProvider;
    }

    /**
     * Creates the handler on the first call only, and later calls keep the same handler. The
     * provider's context must be a LiveBaseActivity or the cast fails. Returns this, cast to the
     * caller's type, for chaining.
     */
    public final <C extends AbsComponentService> C prepareHandler() {
        // When the PatchProxy call reports supported, its result is returned in place of the body
        // below. The same guard opens the other methods in these files.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12386, new Class[0], AbsComponentService.class);
        if (proxy.isSupported) {
            return (C) ((AbsComponentService) proxy.result);
        }
        if (handler == null) {
            handler = new LiveActivityHandler<>((LiveBaseActivity) controllerProvider.getContext());
        }
        return (C) this;
    }

    /**
     * 如果同一类型有两个或以上的service，需要复写这个方法来区分
     * @return String
     */
    public String appendIdByType() {
        return null;
    }

    /**
     * Key is the ClassNames name followed by the suffix when appendIdByType gives a non-empty one.
     * For example, class com.x.Foo with suffix 2 yields com.x.Foo2, and a null suffix yields
     * com.x.Foo. appendIdByType is called twice, so an override must return the same value each
     * time.
     */
    public final String id() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12387, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(appendIdByType())) {
            return ClassNames.getClassName(getClass());
        }
        return ClassNames.getClassName(getClass()) + appendIdByType();
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    /**
     * Stores the fragment before delegating, so a later release() tears down from the fragment's
     * lifecycle rather than the provider's context.
     */
    public <C extends AbsComponentService> C install(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 12388, new Class[]{Fragment.class}, AbsComponentService.class);
        if (proxy.isSupported) {
            return (C) proxy.result;
        }
        this.fragment = fragment;
        return (C) install();
    }

    public <C extends AbsComponentService> C install() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12389, new Class[0], AbsComponentService.class);
        if (proxy.isSupported) {
            return (C) ((AbsComponentService) proxy.result);
        }
        // Registration is left to the provider. The returned this is cast unchecked to the
        // caller's expected type, so a wrong type fails only at the caller's assignment.
        controllerProvider.installService(this);
        return (C) this;
    }

    public void unInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controllerProvider.uninstallService(this);
    }

    public ControllerProvider getControllerProvider() {
        return this.controllerProvider;
    }

    public void setServiceStatus(int i) {
        this.serviceStatus = i;
    }

    public int getServiceStatus() {
        return this.serviceStatus;
    }

    public boolean isServiceActive() {
        // Only status 1 counts as active; every other value, including the initial 0, is inactive.
        return this.serviceStatus == 1;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12391, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // Drops pending posts and messages of the prepared handler so none run after the owner is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Wrapped so that a failure here does not skip the memory watch step below; the exception
        // is only printed.
        try {
            lifecycle.removeObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hand the destroyed service to the memory check service when both switches are on
        try {
            // Any exception from the service lookup or the watch call is printed and swallowed, so
            // destroy still completes.
            if (AppVersion.isDebugBuild() && AppVersion.isMemoryCheckEnabled()) {
                ServiceManager.getInstance()
                        .getService(IMemoryCheckService.class)
                        .watch(this, getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forceFinishNoneAnyFeedback() {
    }

    /**
     * Runs the same teardown as a lifecycle destroy. Without a fragment, the provider's context
     * must be a LifecycleOwner or the cast fails. The base onDestroy does not unregister from the
     * provider.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ComponentLogger.debug("AbsComponentService", "release: " + id());
        if (fragment != null) {
            onDestroy(fragment);
        } else {
            onDestroy((LifecycleOwner) controllerProvider.getContext());
        }
    }

    public static class ClassNames {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static String getClassName(Class<? extends AbsComponentService> cls) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 12393, new Class[]{Class.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (cls.isAnonymousClass()) {
                // Anonymous services are identified by the class they extend
                if (Build.VERSION.SDK_INT >= 26) {
                    return cls.getSuperclass().getTypeName();
                }
                return new ArrayNameResolver().resolveName(cls.getSuperclass());
            }
            // Named classes use getName, which writes nested classes with $.
            return cls.getName();
        }

        static class ArrayNameResolver {
            public static ChangeQuickRedirect changeQuickRedirect;

            ArrayNameResolver() {
            }

            /**
             * Matches getTypeName. Non-array types give getName. Arrays are unwrapped to the
             * innermost component while counting dimensions, then one [] is appended per
             * dimension. For example, String[][] counts 2 and yields java.lang.String[][] instead
             * of [[Ljava.lang.String;. Any Throwable while unwrapping falls back to getName.
             */
            String resolveName(Class<?> type) {
                String className;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 12394, new Class[]{Class.class}, String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                if (!type.isArray()) {
                    return type.getName();
                }
                int dimensions = 0;
                Class<?> cls = type;
                while (true) {
                    try {
                        if (!cls.isArray()) {
                            break;
                        }
                        dimensions++;
                        cls = cls.getComponentType();
                    } catch (Throwable th) {
                        return type.getName();
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(cls.getName());
                for (int i = 0; i < dimensions; i++) {
                    sb.append("[]");
                }
                className = sb.toString();
                return className;
            }
        }
    }
}
