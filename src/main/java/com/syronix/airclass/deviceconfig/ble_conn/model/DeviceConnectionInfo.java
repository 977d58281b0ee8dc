/*
 * Holds everything tied to one device's connection: its type, MAC address, client, scanner and two
 * callbacks, plus a mutable connected flag and a creation timestamp. All six object references
 * must be non-null, both at construction and in copy. The mask-taking constructor can default the
 * flag and the timestamp. copy$default fills selected fields from an existing instance and then
 * calls copy, which builds a new instance through the main constructor. copy, copy$default,
 * toString, hashCode and equals each first call PatchProxy.proxy and return its result when
 * isSupported is set; otherwise their own body runs.
 */
package com.syronix.airclass.deviceconfig.ble_conn.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.selsaria.esp32.SelsariaClient;
import com.syronix.airclass.deviceconfig.ble.BleScanner;
import com.syronix.airclass.deviceconfig.ble.SelsariaStatusCallback;
import com.syronix.airclass.deviceconfig.ble.SelsariaResultCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设备连接信息数据类：封装单台设备的所有连接相关对象
 * @param deviceType 设备类型
 * @param macAddress 设备MAC
 * @param selsariaManager blufi管理器
 * @param sysBleImpl 系统蓝牙实现
 * @param sysWifiImpl 系统WiFi实现
 * @param deviceInteract 设备交互实现
 * @param isConnected 是否已建立连接
 * @param connectTime 连接建立时间
 */
public final class DeviceConnectionInfo {
    /**
     * Shared by every instance and passed to each PatchProxy.proxy call in this class, together
     * with a per-method id from 17905 to 17909.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DeviceType deviceType;
    private final String macAddress;
    private final SelsariaClient selsariaManager;
    private final BleScanner sysBleImpl;
    private final SelsariaStatusCallback sysWifiImpl;
    private final SelsariaResultCallback deviceInteract;
    /**
     * This is the only field that can change after construction, through setConnected. It takes
     * part in equals and hashCode, so flipping it changes both results.
     */
    private boolean isConnected;
    /**
     * Set once. Through the defaulting constructor it is System.currentTimeMillis() at creation,
     * in milliseconds since the epoch.
     */
    private final long connectTime;

    /**
     * Intrinsics.checkNotNullParameter throws when any of the six object arguments is null. The
     * boolean and the long need no check.
     */
    public DeviceConnectionInfo(DeviceType deviceType, String macAddress, SelsariaClient selsariaManager, BleScanner sysBleImpl, SelsariaStatusCallback sysWifiImpl, SelsariaResultCallback deviceInteract, boolean isConnected, long connectTime) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(selsariaManager, "selsariaManager");
        Intrinsics.checkNotNullParameter(sysBleImpl, "sysBleImpl");
        Intrinsics.checkNotNullParameter(sysWifiImpl, "sysWifiImpl");
        Intrinsics.checkNotNullParameter(deviceInteract, "deviceInteract");
        this.deviceType = deviceType;
        this.macAddress = macAddress;
        this.selsariaManager = selsariaManager;
        this.sysBleImpl = sysBleImpl;
        this.sysWifiImpl = sysWifiImpl;
        this.deviceInteract = deviceInteract;
        this.isConnected = isConnected;
        this.connectTime = connectTime;
    }

    // 默认参数构造：isConnected 默认 false，connectTime 默认当前时间
    public DeviceConnectionInfo(DeviceType deviceType, String macAddress, SelsariaClient selsariaManager, BleScanner sysBleImpl, SelsariaStatusCallback sysWifiImpl, SelsariaResultCallback deviceInteract, boolean isConnected, long connectTime, int mask, DefaultConstructorMarker marker) {
        // Bit 64 of mask forces isConnected to false, and bit 128 replaces connectTime with the
        // current time; no other bit is read here. For example, mask 192 yields an unconnected
        // entry stamped now, whatever values were passed for those two.
        this(deviceType, macAddress, selsariaManager, sysBleImpl, sysWifiImpl, deviceInteract, (mask & 64) != 0 ? false : isConnected, (mask & 128) != 0 ? System.currentTimeMillis() : connectTime);
    }

    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    public final SelsariaClient getSelsariaManager() {
        return this.selsariaManager;
    }

    public final BleScanner getSysBleImpl() {
        return this.sysBleImpl;
    }

    public final SelsariaStatusCallback getSysWifiImpl() {
        return this.sysWifiImpl;
    }

    public final SelsariaResultCallback getDeviceInteract() {
        return this.deviceInteract;
    }

    /**
     * Changes this instance in place; copies made earlier keep their own flag.
     */
    public final void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public static DeviceConnectionInfo copy$default(DeviceConnectionInfo receiver, DeviceType deviceType, String macAddress, SelsariaClient selsariaManager, BleScanner sysBleImpl, SelsariaStatusCallback sysWifiImpl, SelsariaResultCallback deviceInteract, boolean isConnected, long connectTime, int mask, Object patchThisInstance) {
        // Primitive arguments are boxed so they fit the Object array: the boolean becomes Byte 1
        // or 0. The true flag and id 17906 go with the static signature listed in the Class array.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{receiver, deviceType, macAddress, selsariaManager, sysBleImpl, sysWifiImpl, deviceInteract, new Byte(isConnected ? (byte) 1 : (byte) 0), new Long(connectTime), new Integer(mask), patchThisInstance}, (Object) null, changeQuickRedirect, true, 17906, new Class[]{DeviceConnectionInfo.class, DeviceType.class, String.class, SelsariaClient.class, BleScanner.class, SelsariaStatusCallback.class, SelsariaResultCallback.class, Boolean.TYPE, Long.TYPE, Integer.TYPE, Object.class}, DeviceConnectionInfo.class);
        if (patchProxyResult.isSupported) {
            return (DeviceConnectionInfo) patchProxyResult.result;
        }
        // In copy$default, each set mask bit takes that field from the receiver instead of the
        // argument. Bits follow constructor order: 1 deviceType, 2 macAddress, 4 selsariaManager, 8
        // sysBleImpl, 16 sysWifiImpl, 32 deviceInteract, 64 isConnected, 128 connectTime. For
        // example, mask 254 copies everything except deviceType.
        if ((mask & 1) != 0) {
            deviceType = receiver.deviceType;
        }
        if ((mask & 2) != 0) {
            macAddress = receiver.macAddress;
        }
        if ((mask & 4) != 0) {
            selsariaManager = receiver.selsariaManager;
        }
        if ((mask & 8) != 0) {
            sysBleImpl = receiver.sysBleImpl;
        }
        if ((mask & 16) != 0) {
            sysWifiImpl = receiver.sysWifiImpl;
        }
        if ((mask & 32) != 0) {
            deviceInteract = receiver.deviceInteract;
        }
        if ((mask & 64) != 0) {
            isConnected = receiver.isConnected;
        }
        if ((mask & 128) != 0) {
            connectTime = receiver.connectTime;
        }
        // Delegates to copy on the receiver, so copy's non-null checks apply to whatever values
        // remain after masking.
        return receiver.copy(deviceType, macAddress, selsariaManager, sysBleImpl, sysWifiImpl, deviceInteract, isConnected, connectTime);
    }

    /**
     * Builds the new instance purely from the arguments and reads nothing from this instance.
     * Callers that want to keep a field must pass it back or go through copy$default.
     */
    public final DeviceConnectionInfo copy(DeviceType deviceType, String macAddress, SelsariaClient selsariaManager, BleScanner sysBleImpl, SelsariaStatusCallback sysWifiImpl, SelsariaResultCallback deviceInteract, boolean isConnected, long connectTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{deviceType, macAddress, selsariaManager, sysBleImpl, sysWifiImpl, deviceInteract, new Byte(isConnected ? (byte) 1 : (byte) 0), new Long(connectTime)}, this, changeQuickRedirect, false, 17905, new Class[]{DeviceType.class, String.class, SelsariaClient.class, BleScanner.class, SelsariaStatusCallback.class, SelsariaResultCallback.class, Boolean.TYPE, Long.TYPE}, DeviceConnectionInfo.class);
        if (patchProxyResult.isSupported) {
            return (DeviceConnectionInfo) patchProxyResult.result;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(selsariaManager, "selsariaManager");
        Intrinsics.checkNotNullParameter(sysBleImpl, "sysBleImpl");
        Intrinsics.checkNotNullParameter(sysWifiImpl, "sysWifiImpl");
        Intrinsics.checkNotNullParameter(deviceInteract, "deviceInteract");
        return new DeviceConnectionInfo(deviceType, macAddress, selsariaManager, sysBleImpl, sysWifiImpl, deviceInteract, isConnected, connectTime);
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Prints every field in constructor order. The collaborator objects appear through their
        // own toString.
        return "DeviceConnectionInfo(deviceType=" + this.deviceType + ", macAddress=" + this.macAddress + ", selsariaManager=" + this.selsariaManager + ", sysBleImpl=" + this.sysBleImpl + ", sysWifiImpl=" + this.sysWifiImpl + ", deviceInteract=" + this.deviceInteract + ", isConnected=" + this.isConnected + ", connectTime=" + this.connectTime + ')';
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17908, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Folds each object field's hash in constructor order with the multiply-by-31 scheme. The
        // constructor guarantees all six are non-null, so no null guard is needed.
        int result = ((((((((((this.deviceType.hashCode() * 31) + this.macAddress.hashCode()) * 31) + this.selsariaManager.hashCode()) * 31) + this.sysBleImpl.hashCode()) * 31) + this.sysWifiImpl.hashCode()) * 31) + this.deviceInteract.hashCode()) * 31;
        // The flag adds 1 or 0, and the timestamp adds Long.hashCode, the xor of its high and low
        // 32 bits. Because isConnected is mutable, the hash changes after setConnected.
        return ((result + (this.isConnected ? 1 : 0)) * 31) + Long.hashCode(this.connectTime);
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17909, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceConnectionInfo)) {
            return false;
        }
        DeviceConnectionInfo deviceConnectionInfo = (DeviceConnectionInfo) other;
        // Enum constants are singletons, so a reference comparison is enough for deviceType.
        if (this.deviceType != deviceConnectionInfo.deviceType) {
            return false;
        }
        // Intrinsics.areEqual is a null-tolerant equals. The collaborators therefore match only as
        // their own equals allows, which is identity unless they override it.
        if (!Intrinsics.areEqual(this.macAddress, deviceConnectionInfo.macAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selsariaManager, deviceConnectionInfo.selsariaManager)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sysBleImpl, deviceConnectionInfo.sysBleImpl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sysWifiImpl, deviceConnectionInfo.sysWifiImpl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceInteract, deviceConnectionInfo.deviceInteract)) {
            return false;
        }
        // Two entries for the same device still differ if only one is marked connected, or if they
        // were stamped at different milliseconds.
        if (this.isConnected != deviceConnectionInfo.isConnected) {
            return false;
        }
        if (this.connectTime == deviceConnectionInfo.connectTime) {
            return true;
        }
        return false;
    }
}
