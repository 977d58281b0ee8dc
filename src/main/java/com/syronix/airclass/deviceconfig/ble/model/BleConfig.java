/*
 * Mutable pair of a direct-connect flag and a device id, with value equality over both fields. The
 * no-argument constructor and the masked constructor both funnel into the two-argument
 * constructor, which rejects a null id, so deviceId is non-null after construction. setDeviceId
 * keeps that rule. equals, hashCode, setDeviceId and toString first ask the Robust PatchProxy hook
 * and return its result when it reports the call as supported.
 */
package com.syronix.airclass.deviceconfig.ble.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean directConnect;
    private String deviceId;

    /**
     * Mask 3 sets both bits, giving directConnect false and deviceId an empty string. The null
     * passed for deviceId is never used.
     */
    public BleConfig() {
        this(false, null, 3, null);
    }

    public BleConfig(boolean directConnect, String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.directConnect = directConnect;
        this.deviceId = deviceId;
    }

    // Bits of mask mark parameters that take their default value
    public BleConfig(boolean directConnect, String deviceId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 2 keeps directConnect but replaces deviceId. Passing null deviceId without bit 2 set
        // fails the deviceId check.
        this((mask & 1) != 0 ? false : directConnect, (mask & 2) != 0 ? "" : deviceId);
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17501, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof BleConfig)) {
            return false;
        }
        BleConfig otherConfig = (BleConfig) other;
        // Intrinsics.areEqual compares the ids with equals and also treats two nulls as equal.
        return this.directConnect == otherConfig.directConnect && Intrinsics.areEqual(this.deviceId, otherConfig.deviceId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17500, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: directConnect true and deviceId "ab" gives 1 * 31 + 3105 = 3136. Objects that
        // are equal under equals produce the same value.
        return ((this.directConnect ? 1 : 0) * 31) + this.deviceId.hashCode();
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final boolean isDirectConnect() {
        return this.directConnect;
    }

    public final void setDeviceId(String deviceId) {
        if (PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 17496, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check runs after the patch hook, so a patched setter skips it.
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17499, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "BleConfig(directConnect=" + this.directConnect + ", deviceId=" + this.deviceId + ")";
    }
}
