/*
 * Router-registered implementation of LcsRouterService that hands each request to app-wide
 * singletons. Config comes from LcsConfigHelper, user and device identity from AppVersion, time
 * from ServerTimeUtils, and events go to EventBus. Every method first calls PatchProxy.proxy with
 * its own fixed id; when the result is marked supported, that value is returned and the delegate
 * is skipped. The class keeps no instance state, and init is empty, so the methods work whether or
 * not init has run. request adapts the caller's LcsCallback to the app's ResultCallback so network
 * results flow back through onResult.
 */
package com.baidu.homework.lcs;

import android.content.Context;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.imsdk.LcsCallback;
import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.LcsRouterService;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.LcsConfigHelper;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.Serializable;
import java.util.Map;

/**
 * ARouter looks this service up by this path, so the string must match the path callers navigate
 * to.
 */
@Route(path = "/service/LcsRouterService")
public class LcsRouterServiceImpl implements LcsRouterService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intentionally empty: nothing here depends on the Context, so the service needs no setup.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public LcsConfig getLcsConfig() {
        // Same pattern in every method below: a supported patch result is cast to the declared
        // return type; otherwise the singleton is queried on each call, with nothing cached here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11759, new Class[0], LcsConfig.class);
        return proxy.isSupported ? (LcsConfig) proxy.result : LcsConfigHelper.getInstance().getLcsConfig();
    }

    @Override
    public LcsConfigModel getLcsConfigModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11760, new Class[0], LcsConfigModel.class);
        return proxy.isSupported ? (LcsConfigModel) proxy.result : LcsConfigHelper.getInstance().getLcsConfigModel();
    }

    @Override
    public long getUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11761, new Class[0], Long.TYPE);
        // The patch result arrives boxed as a Long and is unboxed here; Long.TYPE tells PatchProxy
        // the primitive return type.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : AppVersion.getInstance().getUserId();
    }

    @Override
    public boolean isLoggedIn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11762, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AppVersion.getInstance().isLoggedIn();
    }

    @Override
    public void logEvent(String event, String... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, 11764, new Class[]{String.class, String[].class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The event name becomes the LiveEvent's second argument, with an empty first argument,
        // and the varargs params are passed on unchanged.
        EventBus.post(new LiveEvent("", event), params);
    }

    @Override
    public void request(final LcsCallback listener, String url, Map<String, Object> postParams, Class<? extends Serializable> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener, url, postParams, clazz}, this, changeQuickRedirect, false, 11765, new Class[]{LcsCallback.class, String.class, Map.class, Class.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The anonymous ResultCallback captures the final listener; whatever object
        // AppVersion.request delivers, typed by clazz, is passed on as is.
        AppVersion.request(new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object data) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11768, new Class[]{Object.class}, Void.TYPE);
                if (proxy2.isSupported) {
                    return;
                }
                LcsCallback lcsCallback = listener;
                // A null listener is tolerated: the request still runs, but its result is dropped.
                if (lcsCallback != null) {
                    lcsCallback.onResult(data);
                }
            }
        }, url, postParams, clazz);
    }

    @Override
    public long getServerTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11766, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : ServerTimeUtils.getServerTime();
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11767, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : AppVersion.getDeviceId();
    }
}
