/*
 * Implements DeviceBridge by handing both lookups to HostConfig: getDeviceId returns the host, and
 * getDeviceProperty passes its argument to HostConfig.resolveUrl. Each method first offers its
 * call to PatchProxy and returns the proxied result instead when it is supported.
 */
package com.syronix.airclass.serviceimpl.appinfo;

import com.baidu.homework.base.HostConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.api.device.DeviceBridge;

public class AppInfoProvider implements DeviceBridge {
    /**
     * Static redirect shared by every PatchProxy.proxy call in this class; the HostConfig
     * fallbacks run whenever it does not support the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22196, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HostConfig.getHost();
    }

    @Override
    public String getDeviceProperty(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22197, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HostConfig.resolveUrl(url);
    }
}
