package com.baidu.homework.livecommon.baseroom.component.service.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The provider of the live room's component services. A service installs itself here under its
 * id(); other components then find it by the interface it implements (or by its class). A service
 * follows the lifecycle of its fragment, or else of the room activity that was on top when the
 * first service was installed, and leaves the manager when that owner is destroyed.
 */
public class ComponentServiceManager implements ComponentHost {
    private static final String TAG = "ComponentServiceManager";
    private static final ComponentServiceManager INSTANCE = new ComponentServiceManager();

    private final Map<String, AbsComponentService> services = new LinkedHashMap<>();
    private final List<ComponentListener> listeners = new CopyOnWriteArrayList<>();
    /** The room the installed services belong to; null while none is installed. */
    private Context roomContext;

    public static ComponentServiceManager getInstance() {
        return INSTANCE;
    }

    /** The provider that room components are built around. */
    public static ComponentServiceManager getComponentService() {
        return INSTANCE;
    }

    @Override
    public Context getContext() {
        return roomContext != null ? roomContext : AppContextHolder.getTopActivity();
    }

    /** The provider of the room whose screen is context: the services installed next follow that room. */
    @Override
    public <T extends ControllerProvider> T getProvider(Context context) {
        if (context != null) {
            roomContext = context;
        }
        return (T) this;
    }

    @Override
    public void installService(AbsComponentService service) {
        if (service == null) {
            return;
        }
        Fragment fragment = service.getFragment();
        if (roomContext == null) {
            roomContext = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : AppContextHolder.getTopActivity();
        }
        String id = service.id();
        AbsComponentService old;
        synchronized (services) {
            old = services.put(id, service);
        }
        if (old != null && old != service) {
            notifyUninstalled(old);
        }
        ComponentLogger.debug(TAG, "install: " + id);
        LifecycleOwner owner = fragment != null ? fragment : (roomContext instanceof LifecycleOwner ? (LifecycleOwner) roomContext : null);
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            owner.getLifecycle().addObserver(service);
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        uninstallService(service);
                    }
                }
            });
        }
        for (ComponentListener listener : listeners) {
            listener.onComponentServiceInstalled(service);
        }
    }

    @Override
    public void uninstallService(AbsComponentService service) {
        if (service == null) {
            return;
        }
        boolean removed;
        synchronized (services) {
            removed = services.get(service.id()) == service;
            if (removed) {
                services.remove(service.id());
            }
            if (services.isEmpty()) {
                roomContext = null;
            }
        }
        if (removed) {
            ComponentLogger.debug(TAG, "uninstall: " + service.id());
            notifyUninstalled(service);
        }
    }

    private void notifyUninstalled(AbsComponentService service) {
        for (ComponentListener listener : listeners) {
            listener.onComponentServiceUnInstalled(service);
        }
    }

    /**
     * The installed service of the given interface or class, the one installed last when several
     * match, or null.
     */
    @Override
    public <C> C getService(Class<C> cls) {
        if (cls == null) {
            return null;
        }
        synchronized (services) {
            AbsComponentService byId = services.get(cls.getName());
            if (cls.isInstance(byId)) {
                return cls.cast(byId);
            }
            List<AbsComponentService> list = new ArrayList<>(services.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                if (cls.isInstance(list.get(i))) {
                    return cls.cast(list.get(i));
                }
            }
        }
        return null;
    }

    @Override
    public <C extends ServiceMarker> C getMarkedService(Class<C> cls) {
        return getService(cls);
    }

    @Override
    public List<ServiceEntry> getServiceEntries() {
        List<ServiceEntry> entries = new ArrayList<>();
        synchronized (services) {
            for (Map.Entry<String, AbsComponentService> e : services.entrySet()) {
                entries.add(new ServiceEntry(e.getKey(), e.getValue()));
            }
        }
        return entries;
    }

    @Override
    public void addListener(ComponentListener componentListener) {
        if (componentListener != null && !listeners.contains(componentListener)) {
            listeners.add(componentListener);
        }
    }

    @Override
    public void removeListener(ComponentListener componentListener) {
        listeners.remove(componentListener);
    }

    /** Tears down and removes every installed service, as when the room closes. */
    @Override
    public void release() {
        List<AbsComponentService> list;
        synchronized (services) {
            list = new ArrayList<>(services.values());
        }
        for (AbsComponentService service : list) {
            uninstallService(service);
            try {
                service.release();
            } catch (Exception e) {
                ComponentLogger.error(TAG, "release " + service.id() + ": " + e);
            }
        }
        roomContext = null;
    }
}
