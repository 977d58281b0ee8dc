package com.dradenor.router;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.permission.PermissionApplyServiceImpl;
import com.baidu.homework.permission.PermissionCheckServiceImpl;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.voice.VoiceEngineServiceImpl;
import com.baidu.homework.voice.VoiceRecordServiceImpl;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one implementation of a service interface. An implementation registered here is
 * created on first use and kept; otherwise the one that ServiceProvider maps the interface to (the
 * hybrid route provider, the Flutter service), and else ARouter's provider for it.
 */
public final class ServiceFactory {
    private static final String TAG = "ServiceFactory";
    private static final Map<Class<?>, Class<?>> implementations = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    static {
        // The permission services are no ARouter providers: the app's own implementations answer.
        register(IPermissionApplyService.class, PermissionApplyServiceImpl.class);
        register(IPermissionCheckService.class, PermissionCheckServiceImpl.class);
        // The speech engines and recorders of the app's own voice SDK.
        register(IVoiceEngineService.class, VoiceEngineServiceImpl.class);
        register(IVoiceRecordService.class, VoiceRecordServiceImpl.class);
    }

    private ServiceFactory() {
    }

    public static synchronized <T> void register(Class<T> service, Class<? extends T> implementation) {
        implementations.put(service, implementation);
        instances.remove(service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = instances.get(service);
        if (instance != null) {
            return (T) instance;
        }
        Class<?> implementation = implementations.get(service);
        if (implementation != null) {
            try {
                instance = implementation.getDeclaredConstructor().newInstance();
                instances.put(service, instance);
                return (T) instance;
            } catch (Exception e) {
                Log.w(TAG, implementation.getName() + " could not be created", e);
                return null;
            }
        }
        T mapped = ServiceProvider.getService(service);
        if (mapped != null) {
            return mapped;
        }
        try {
            return ARouter.getInstance().navigation(service);
        } catch (RuntimeException e) {
            Log.w(TAG, "no implementation of " + service.getName(), e);
            return null;
        }
    }
}
