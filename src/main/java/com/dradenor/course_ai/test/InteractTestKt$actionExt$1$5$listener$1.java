/*
 * Result callback for the 30-point credit animation button in InteractTestKt. It keeps no state,
 * is shared through INSTANCE, and in debug builds turns the boolean and message it receives into a
 * toast.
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

public final class InteractTestKt$actionExt$1$5$listener$1 extends Lambda implements Function2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InteractTestKt$actionExt$1$5$listener$1 INSTANCE = new InteractTestKt$actionExt$1$5$listener$1();

    InteractTestKt$actionExt$1$5$listener$1() {
        super(2);
    }

    @Override
    public Object invoke(Object success, Object message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{success, message}, this, changeQuickRedirect, false, 35972, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke(((Boolean) success).booleanValue(), (String) message);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean success, String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 35971, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppVersion.isDebug()) {
            // For example, invoke(true, null) shows "结果：成功，msg = null" in a debug build. In a
            // release build the callback returns without any visible effect.
            ToastUtils.showToast("结果：" + (success ? "成功" : "失败") + "，msg = " + message);
        }
    }
}
