/*
 * Contract for the holder of a room's component services. Services install and uninstall
 * themselves through it, listeners can be added to hear of those changes, and lookups go by class,
 * by marker type or through the list of ServiceEntry pairs. It also supplies the Context that
 * services cast to an activity or lifecycle owner.
 */
package com.baidu.homework.livecommon.baseroom.component.service.base;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

import java.util.List;

public interface ControllerProvider {
    /** The room's provider (its component service manager). */
    static ControllerProvider getInstance() {
        return ComponentServiceManager.getInstance();
    }

    void addListener(ComponentListener componentListener);

    <C> C getService(Class<C> cls);

    List<ServiceEntry> getServiceEntries();

    void installService(AbsComponentService absComponentService);

    void release();

    void removeListener(ComponentListener componentListener);

    void uninstallService(AbsComponentService absComponentService);

    /**
     * AbsComponentService casts this to LiveBaseActivity in prepareHandler and to LifecycleOwner
     * in release, so it must be such an object for those calls.
     */
    Context getContext();

    <T extends ControllerProvider> T getProvider(Context context);

    <C extends ServiceMarker> C getMarkedService(Class<C> cls);

    /**
     * Pairs a service with its name as one item of getServiceEntries; both fields are public and
     * mutable.
     */
    class ServiceEntry {
        public AbsComponentService service;
        public String serviceName;

        public ServiceEntry(String serviceName2, AbsComponentService service2) {
            this.serviceName = serviceName2;
            this.service = service2;
        }
    }
}
