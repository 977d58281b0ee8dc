/*
 * Holds one queued BLE write: the target device, the bytes and the write callback. MessageQ passes
 * these to BleHelper.writeData. The constructor rejects null data or callback with Intrinsics
 * checks, while the device may be null.
 */
package com.dradenor.device.ble.service.qy.v2.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.device.ble.fastble.callback.BleWriteCallback;
import com.dradenor.device.ble.fastble.data.BleDevice;

import kotlin.jvm.internal.Intrinsics;

/**
 * 消息信息
 */
public final class MsgInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final byte[] data;
    private final BleDevice device;
    private final BleWriteCallback callback;

    public MsgInfo(BleDevice device, byte[] data, BleWriteCallback callback) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.device = device;
        this.data = data;
        this.callback = callback;
    }

    public final BleDevice getDevice() {
        return this.device;
    }

    public final byte[] getData() {
        // Returns the stored array itself, so changes the caller makes to it before the write is
        // sent show up in the write.
        return this.data;
    }

    public final BleWriteCallback getCallback() {
        return this.callback;
    }
}
