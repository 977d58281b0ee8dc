/*
 * Serves as the failure handler for course-detail requests. It only checks that the error is
 * non-null and otherwise leaves all view-model state untouched, so a failed detail load keeps
 * whatever placeholder item was shown before.
 */
package com.syronix.yike.study.tab.list;

import com.baidu.homework.common.net.NetError2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 课程详情请求失败回调，不做处理
 */
public final class EmptyErrorCallback extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared stateless instance is reused for every detail request, since it captures nothing.
     */
    public static final EmptyErrorCallback INSTANCE = new EmptyErrorCallback();

    EmptyErrorCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31681,
                new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke((NetError2) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(NetError2 netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 31680,
                new Class[]{NetError2.class}, void.class).isSupported) {
            return;
        }
        // Throws NullPointerException for a null error and has no other effect.
        Intrinsics.checkNotNullParameter(netError, "");
    }
}
