/*
 * Declares the storage keys for Bluetooth state, each with a default value, and exposes them
 * through LoadMoreEvent so a store can find each one by namespace and key. The namespace is worked
 * out on first use and then cached per constant. The key is the constant's own name.
 */
package com.dradenor.device.ble.service.qy.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.store.LoadMoreEvent;

public enum BLeStoreInterface implements LoadMoreEvent {
    KEY_BLE_HAS_CHECKED_PERMISSION(false),
    KEY_QY_BLE_DEVICE_ID(""),
    KEY_QY_BLE_DEV_ADDRESS(""),
    KEY_BLE_R1_ADDRESS("");
    
    /**
     * The default value returned by both getAny and getDefaultValue: a Boolean false for the
     * permission flag and an empty String for the other three keys.
     */
    private final Object any;
    private String namespace;

    public static ChangeQuickRedirect changeQuickRedirect;

    BLeStoreInterface(Object any) {
        this.any = any;
    }

    public final Object getAny() {
        return any;
    }

    @Override
    public Object getDefaultValue() {
        return any;
    }


    public final String getNamespace() {
        return this.namespace;
    }

    public final void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    @Override // com.syronix.common.datastorage.store.LoadMoreEvent
    public String getNameSpace() {
        // If a Robust patch supplies this method, its result is returned and the fallback below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36382, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // When no namespace has been set, the enum's simple class name, "BLeStoreInterface", is
        // used and stored, so later calls skip the lookup.
        String namespace = this.namespace;
        if (namespace == null) {
            namespace = getClass().getSimpleName();
        }
        this.namespace = namespace;
        return namespace;
    }

    @Override // com.syronix.common.datastorage.store.LoadMoreEvent
    public String getKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36383, new Class[0], String.class);
        // The key is the constant name, for example "KEY_QY_BLE_DEVICE_ID", so renaming a constant
        // changes the key its value is read under.
        return proxy.isSupported ? (String) proxy.result : name();
    }

    @Override // com.syronix.common.datastorage.store.LoadMoreEvent
    public boolean isUser() {
        return false;
    }


}
