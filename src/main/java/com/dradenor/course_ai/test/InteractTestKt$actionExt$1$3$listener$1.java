/*
 * Result callback for the 10-point credit animation button in InteractTestKt. It is a two-argument
 * function with no state, shared through INSTANCE, and in debug builds it shows a toast with the
 * success flag and the message.
 */
package com.dradenor.course_ai.test;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class InteractTestKt$actionExt$1$3$listener$1 extends Lambda implements Function2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InteractTestKt$actionExt$1$3$listener$1 INSTANCE = new InteractTestKt$actionExt$1$3$listener$1();

    InteractTestKt$actionExt$1$3$listener$1() {
        super(2);
    }

    @Override
    public Object invoke(Object success, Object message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{success, message}, this, changeQuickRedirect, false, 35968, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke(((Boolean) success).booleanValue(), (String) message);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean success, String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 35967, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppVersion.isDebug()) {
            // For example, invoke(true, "ok") shows "结果：成功，msg = ok", a false flag shows 失败
            // instead, and a null message is printed as "null". Release builds show nothing.
            ToastUtils.showToast("结果：" + (success ? "成功" : "失败") + "，msg = " + message);
        }
    }
}
