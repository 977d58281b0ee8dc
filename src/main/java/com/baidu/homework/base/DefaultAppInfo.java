/*
 * Supplies app identity and environment values to AppContextHolder by forwarding each query to an
 * existing source. Version, release and QA flags, cuid, channel and top activity come from
 * BaseApplication; did comes from DidManager, adid from ADidHelper, and the network config from
 * HostConfig. Every getter except getAppId first lets PatchProxy answer the call and falls back to
 * its source only when no patch handles it. Nothing is cached here, so each call reads its source
 * again.
 */
package com.baidu.homework.base;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.adid.ADidHelper;

public class DefaultAppInfo extends AppContextHolder.AppInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5002, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getVersionName();
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5003, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : BaseApplication.getVersionCode();
    }

    @Override
    public boolean isReleased() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5004, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseApplication.isReleased();
    }

    @Override
    public boolean isQaOrDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5005, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseApplication.isQaOrDebug();
    }

    @Override
    public String getCuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5006, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getCuid();
    }

    @Override
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5007, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getChannel();
    }

    @Override
    public Activity getTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5008, new Class[0], Activity.class);
        // Gives whatever BaseApplication last recorded; ActivityLifecycleTracker sets that value
        // on every activity resume.
        return proxy.isSupported ? (Activity) proxy.result : BaseApplication.getTopActivity();
    }

    @Override
    public String getDid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5009, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : com.baidu.device.DidManager.instance.getDid();
    }

    @Override
    public String getAdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5010, new Class[0], String.class);
        // The application object, not the top activity, is passed as the context for the adid
        // lookup.
        return proxy.isSupported ? (String) proxy.result : ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
    }

    @Override
    public String getAppId() {
        // Returns the same app id string that AppParams stores under appId, with no PatchProxy
        // check.
        return "youketang";
    }

    @Override
    public NetworkConfig getNetworkConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5011, new Class[0], NetworkConfig.class);
        // The holder from HostConfig serves as this app's NetworkConfig.
        return proxy.isSupported ? (NetworkConfig) proxy.result : HostConfig.getHolder();
    }
}
