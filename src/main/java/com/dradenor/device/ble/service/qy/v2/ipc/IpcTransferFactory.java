/*
 * Supplies the initializer behind IpcTransfer's lazily created shared instance. Lazy calls invoke
 * on the first getValue. invoke delegates to createInstance, which builds a new IpcTransfer
 * through its marker constructor. Every call creates a fresh object, and only the Lazy wrapper
 * keeps it to a single instance.
 */
package com.dradenor.device.ble.service.qy.v2.ipc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IpcTransferFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final IpcTransferFactory INSTANCE = new IpcTransferFactory();

    IpcTransferFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36544, new Class[0], Object.class);
        // Boxes the created IpcTransfer as Object, the return type Function0.invoke requires here.
        return proxy.isSupported ? (Object) proxy.result : createInstance();
    }

    public final IpcTransfer createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36543, new Class[0], IpcTransfer.class);
        return proxy.isSupported ? (IpcTransfer) proxy.result : new IpcTransfer(null);
    }
}
