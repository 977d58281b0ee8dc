/*
 * Sends InputBase requests through EnterRoomRequester and hands the outcome to caller-supplied
 * success and failure callbacks, using one lazily created shared instance reached through fetch or
 * Companion.getInstance. request checks network availability first and returns an error result at
 * once when offline; otherwise it returns null and reports later through the listeners.
 * request$default supplies the Application as the context when its mask marks the context as
 * omitted. Each method first asks PatchProxy whether a patch replaces it and, if one is supported,
 * returns the patched result instead of running its own body.
 */
package com.syronix.airclass.mvvm.repository;

import android.app.Application;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.LogHolder;
import com.syronix.airclass.mvvm.viewmodel.ViewModelRequestKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 网络请求repository
 */
public final class NetworkRepository {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    /**
     * Built on the first getValue call from Companion.getInstance; Kotlin's single-argument lazy
     * synchronizes that first call, so all callers share one repository.
     */
    private static final Lazy<NetworkRepository> lazyInstance = LazyKt.lazy(new Function0<NetworkRepository>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final NetworkRepository invoke() {
            // Without a supported patch this delegates to invoke_2, which constructs the
            // repository.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21805, new Class[0], Object.class);
            return proxy.isSupported ? (NetworkRepository) proxy.result : invoke_2();
        }

        public final NetworkRepository invoke_2() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21804, new Class[0], NetworkRepository.class);
            return proxy.isSupported ? (NetworkRepository) proxy.result : new NetworkRepository();
        }
    });

    /**
     * 无网络时直接返回错误结果；请求发出后返回 null，结果通过回调返回
     */
    public final <T> NetError2 request(InputBase inputBase, Function1<? super T, Unit> function1, Function1<? super NetError2, Unit> fail, Context context) {
        // A supported patch result short-circuits the whole method, including the null checks and
        // the network check below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputBase, function1, fail, context}, this, changeQuickRedirect, false, 21801, new Class[]{InputBase.class, Function1.class, Function1.class, Context.class}, NetError2.class);
        if (proxy.isSupported) {
            return (NetError2) proxy.result;
        }
        // Every argument must be non-null; a null throws before any request is sent, and the first
        // callback is reported under the name success.
        Intrinsics.checkNotNullParameter(inputBase, "inputBase");
        Intrinsics.checkNotNullParameter(function1, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        Intrinsics.checkNotNullParameter(context, "context");
        // When offline, no request is sent and neither callback runs; the caller receives the
        // error only through the return value.
        if (!ClientInfo.isNetworkAvailable()) {
            LogHolder.instance.getLogger().e("NetWorkRepository", "request fail no network inputUrl:" + inputBase.__url);
            return ViewModelRequestKt.unknownErrorResult();
        }
        // The response object is passed to success without a type check, so T has to match what
        // the requester delivers for this input.
        EnterRoomRequester.enterRoom(context, inputBase, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21806, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ((Function1) function1).invoke(response);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21807, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Function1<? super NetError2, Unit> function12 = fail;
                // A null error from the listener is replaced by noNetworkResult, so fail always
                // receives a non-null value.
                if (netError == null) {
                    netError = ViewModelRequestKt.noNetworkResult();
                }
                function12.invoke(netError);
            }
        });
        // null signals that the request was sent; its outcome arrives only through success or
        // fail.
        return null;
    }

    /**
     * mask 第 4 位表示未传入 context，此时使用 Application
     */
    public static NetError2 request$default(NetworkRepository networkRepository, InputBase inputBase, Function1 function1, Function1 function12, Context context, int mask, Object handler) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkRepository, inputBase, function1, function12, context, new Integer(mask), handler}, null, changeQuickRedirect, true, 21802, new Class[]{NetworkRepository.class, InputBase.class, Function1.class, Function1.class, Context.class, Integer.TYPE, Object.class}, NetError2.class);
        if (proxy.isSupported) {
            return (NetError2) proxy.result;
        }
        Context requestContext;
        // Bit value 8 marks the context as omitted: with mask 8 the Application is used even if
        // context is non-null, while with mask 0 context is passed through unchanged.
        if ((mask & 8) != 0) {
            Application applicationObject = AppContextHolder.getApplication();
            Intrinsics.checkNotNullExpressionValue(applicationObject, "getApplication()");
            requestContext = applicationObject;
        } else {
            requestContext = context;
        }
        return networkRepository.request(inputBase, function1, function12, requestContext);
    }

    /**
     * Static shortcut to the same shared instance that Companion.getInstance returns.
     */
    public static NetworkRepository fetch() {
        return Companion.getInstance();
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Without a patch, reads the lazy holder's value, which creates the repository on the
         * first call.
         */
        public final NetworkRepository getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21803, new Class[0], NetworkRepository.class);
            return proxy.isSupported ? (NetworkRepository) proxy.result : (NetworkRepository) NetworkRepository.getLazyInstance().getValue();
        }
    }
}
