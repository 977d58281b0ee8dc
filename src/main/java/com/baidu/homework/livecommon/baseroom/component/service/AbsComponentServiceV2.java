/*
 * Adds signal subscription to a component service. registerReceiver and unRegisterReceiver pass a
 * SignalConsumer to the ComponentSignalServiceImpl held by the ComponentServiceManager singleton.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalService;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbsComponentServiceV2 extends AbsComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbsComponentServiceV2(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }

    /**
     * Looks the signal service up on every call instead of caching it. When none is found, the
     * consumer is not registered and nothing reports it.
     */
    public void registerReceiver(SignalConsumer signalConsumer) {
        if (PatchProxy.proxy(new Object[]{signalConsumer}, this, changeQuickRedirect, false, 12395, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentSignalService componentSignalService = ComponentServiceManager.getInstance().getService(ComponentSignalServiceImpl.class);
        if (componentSignalService != null) {
            componentSignalService.registerSignalConsumer(signalConsumer);
        }
    }

    /**
     * Uses the same lookup. If the signal service cannot be found at this point, nothing is
     * removed and no error is raised.
     */
    public void unRegisterReceiver(SignalConsumer signalConsumer) {
        if (PatchProxy.proxy(new Object[]{signalConsumer}, this, changeQuickRedirect, false, 12396, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentSignalService componentSignalService = ComponentServiceManager.getInstance().getService(ComponentSignalServiceImpl.class);
        if (componentSignalService != null) {
            componentSignalService.unRegisterSignalConsumer(signalConsumer);
        }
    }
}
