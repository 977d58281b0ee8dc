/*
 * Supplies the logger behind TxPeopleConstant's lazy log field. INSTANCE is passed to LazyKt.lazy,
 * which calls invoke on first use, and invoke forwards to createLogger unless a patch result is
 * supplied.
 */
package com.dradenor.yike.mvp.people;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.syronix.common.logger.Logger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TxPeopleConstant$Companion$log$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TxPeopleConstant$Companion$log$2 INSTANCE = new TxPeopleConstant$Companion$log$2();

    TxPeopleConstant$Companion$log$2() {
        super(0);
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47965, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createLogger();
    }

    public final Logger createLogger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47964, new Class[0], Logger.class);
        // Builds a new Logger tagged "aiSpeechHuman" on every call, but the Lazy in
        // TxPeopleConstant only calls it once and keeps that instance.
        return proxy.isSupported ? (Logger) proxy.result : new Logger("aiSpeechHuman", true);
    }
}
