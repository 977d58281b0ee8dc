/*
 * Holds attributes for a Kuikly compose view: a reactive title backed by an observable delegate,
 * and a plain shown flag. Reads and writes of title go through titleState with the metadata in
 * titleProperties, so they pass through the reactive delegate. shown is an ordinary field read and
 * written directly.
 */
package com.syronix.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.ComposeAttr;
import com.tencent.kuikly.core.base.PagerScope;
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode;
import com.tencent.kuikly.core.reactive.handler.ReactivePropertyHandlerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class TitleAttr extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Property metadata passed to the observable title delegate.
    static final KProperty[] titleProperties = {(KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(TitleAttr.class, "title", "getTitle()Ljava/lang/String;", 0))};
    /**
     * The title starts as the empty string and uses the NONE thread-safety mode of the observable.
     */
    private final ReadWriteProperty titleState = ReactivePropertyHandlerKt.observable((PagerScope) this, ObservableThreadSafetyMode.Companion.getNONE(), "");
    private boolean shown;

    public final String getTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32398, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : (String) this.titleState.getValue(this, titleProperties[0]);
    }

    public final void setTitle(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 32399, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null title is rejected with an exception here, before the observable is touched.
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        // Writing through the delegate, rather than a field, is what lets observers of the title
        // see the new value.
        this.titleState.setValue(this, titleProperties[0], string);
    }

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    public final boolean getShown() {
        return this.shown;
    }
}
