/*
 * Exposes getBridgeModule as an extension on IPagerId that returns the pager's Selectable bridge
 * module. The value comes from a PagerIdLazyImpl delegate, which calls BridgeModuleLookup with the
 * pager id string. That lambda asks AppLog.moduleOf, which acquires the module from the pager. The
 * KProperty in bridgeModuleProperties is the metadata handed to the delegate's getValue.
 */
package com.syronix.bridge.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.IPagerId;
import com.tencent.kuikly.core.base.PagerIdLazyImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class BridgeModuleHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final KProperty[] bridgeModuleProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(BridgeModuleHolder.class, "bridgeModule", "getBridgeModule(Lcom/tencent/kuikly/core/base/IPagerId;)Lcom/syronix/zbkkmp/base/BridgeModule;", 1))};
    // Lazily resolves the bridge module once per pager id.
    private static final ReadOnlyProperty bridgeModuleLazy = (ReadOnlyProperty) new PagerIdLazyImpl((Function1) BridgeModuleLookup.INSTANCE);

    public static final Selectable getBridgeModule(IPagerId iPagerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iPagerId}, null, changeQuickRedirect, true, 32529, new Class[]{IPagerId.class}, Selectable.class);
        if (proxy.isSupported) {
            return (Selectable) proxy.result;
        }
        Intrinsics.checkNotNullParameter(iPagerId, "<this>");
        // The cast relies on the delegate returning what BridgeModuleLookup produced, which is
        // always a Selectable.
        return (Selectable) bridgeModuleLazy.getValue(iPagerId, bridgeModuleProperties[0]);
    }

    // Maps a pager id to that pager's bridge module.
    public static final class BridgeModuleLookup extends Lambda implements Function1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BridgeModuleLookup INSTANCE = new BridgeModuleLookup();

        @Override
        public Object invoke(Object pagerId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pagerId}, this, changeQuickRedirect, false, 32532, new Class[]{Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return invoke((String) pagerId);
        }

        public final Selectable invoke(String pagerId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pagerId}, this, changeQuickRedirect, false, 32531, new Class[]{String.class}, Selectable.class);
            if (proxy.isSupported) {
                return (Selectable) proxy.result;
            }
            Intrinsics.checkNotNullParameter(pagerId, "it");
            // Hands the actual lookup to AppLog, so this path and AppLog's own callers resolve the
            // same module.
            return AppLog.INSTANCE.moduleOf(pagerId);
        }

        BridgeModuleLookup() {
            // Arity 1 marks this lambda as taking one argument.
            super(1);
        }
    }
}
