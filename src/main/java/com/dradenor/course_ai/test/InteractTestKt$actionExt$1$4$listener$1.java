/*
 * Result callback for the 20-point credit animation button in InteractTestKt. INSTANCE is the only
 * instance used there, no state is kept, and the result is reported through a toast in debug
 * builds only.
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

public final class InteractTestKt$actionExt$1$4$listener$1 extends Lambda implements Function2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InteractTestKt$actionExt$1$4$listener$1 INSTANCE = new InteractTestKt$actionExt$1$4$listener$1();

    InteractTestKt$actionExt$1$4$listener$1() {
        super(2);
    }

    @Override
    public Object invoke(Object success, Object message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{success, message}, this, changeQuickRedirect, false, 35970, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke(((Boolean) success).booleanValue(), (String) message);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean success, String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 35969, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppVersion.isDebug()) {
            // For example, invoke(false, "timeout") shows "结果：失败，msg = timeout", and a true flag
            // shows 成功 instead. Nothing appears unless AppVersion.isDebug() is true.
            ToastUtils.showToast("结果：" + (success ? "成功" : "失败") + "，msg = " + message);
        }
    }
}
