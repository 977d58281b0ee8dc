/*
 * connect creates the GATT client and arms a time-out. Each platform GATT callback is re-posted to
 * the main-thread handler, so its handling runs in order with the time-out and with destroy's
 * removal of pending posts. A connection counts as made only after service discovery succeeds.
 * Until then, the time-out or any GATT failure closes the gatt and reports onConnectFail once.
 * Notify and write callbacks are kept per characteristic UUID until the platform confirms the
 * descriptor or characteristic write.
 */
package com.dradenor.device.ble.fastble.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradenor.device.ble.fastble.callback.BleGattCallback;
import com.dradenor.device.ble.fastble.callback.BleNotifyCallback;
import com.dradenor.device.ble.fastble.callback.BleWriteCallback;
import com.dradenor.device.ble.fastble.data.BleDevice;
import com.dradenor.device.ble.fastble.exception.BleException;
import com.dradenor.device.ble.fastble.exception.TimeoutException;
import com.dradenor.device.ble.fastble.utils.BleLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The GATT connection to one device: connecting (with a time-out) and discovering its services,
 * subscribing to a characteristic's notifications and writing to one. Every callback is told on
 * the main thread.
 */
public class BleBluetooth {
    /** The descriptor that switches a characteristic's notifications on. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BleDevice bleDevice;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One notification listener is kept per characteristic. A later enableNotify on the same
     * characteristic replaces it.
     */
    private final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
    /**
     * There is at most one pending write callback per characteristic. It is removed when the
     * platform confirms the write.
     */
    private final Map<UUID, BleWriteCallback> writeCallbacks = new HashMap<>();
    private BleGattCallback gattCallback;
    private BluetoothGatt gatt;
    /**
     * This is set only after service discovery succeeds. It separates a dropped link from a failed
     * attempt, and it gates the characteristic lookups.
     */
    private boolean connected;
    /**
     * This is passed to onDisConnected, so the listener can tell a disconnect() call from the
     * device dropping the link.
     */
    private boolean activeDisconnect;
    /**
     * A single Runnable instance is used, so removeCallbacks can cancel exactly the time-out that
     * was posted.
     */
    private final Runnable timeout = this::onTimeout;

    public BleBluetooth(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public void connect(Context context, BleGattCallback callback, long timeOutMillis) {
        gattCallback = callback;
        activeDisconnect = false;
        callback.onStartConnect();
        try {
            // With autoConnect false the platform connects directly, and TRANSPORT_LE keeps a
            // dual-mode device on LE.
            gatt = bleDevice.getDevice().connectGatt(context, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            gatt = null;
        }
        if (gatt == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "GATT connect failed"));
            return;
        }
        // The time-out is armed only once a gatt exists. A failed connectGatt has already been
        // reported above.
        handler.postDelayed(timeout, timeOutMillis);
    }

    public void disconnect() {
        activeDisconnect = true;
        // The gatt is not closed here. The STATE_DISCONNECTED callback closes it when the link had
        // been connected.
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (SecurityException e) {
                BleLog.e("disconnect: " + e);
            }
        }
    }

    public void destroy() {
        // This removes the time-out and any GATT events already posted but not yet run, so no
        // callback fires after destroy.
        handler.removeCallbacksAndMessages(null);
        disconnect();
        close();
        notifyCallbacks.clear();
        writeCallbacks.clear();
    }

    public void enableNotify(String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        // Without the client configuration descriptor, notifications cannot be switched on and the
        // failure callback is called.
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        try {
            // setCharacteristicNotification only routes notifications locally. The descriptor
            // write is what asks the device to send them.
            if (descriptor != null && gatt.setCharacteristicNotification(characteristic, true)) {
                // The callback is stored before the write, so onDescriptorWrite can find it. It is
                // removed again if the write cannot be queued.
                notifyCallbacks.put(characteristic.getUuid(), callback);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) {
                    return;
                }
                notifyCallbacks.remove(characteristic.getUuid());
            }
        } catch (SecurityException e) {
            BleLog.e("enableNotify: " + e);
        }
        callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "notify characteristic unavailable"));
    }

    public void write(String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        try {
            if (characteristic != null && data != null) {
                // put returns the earlier pending callback. If this write cannot be queued, that
                // callback is restored, so the earlier write still gets its confirmation.
                BleWriteCallback previous = writeCallbacks.put(characteristic.getUuid(), callback);
                characteristic.setValue(data);
                // writeCharacteristic returns false when the request cannot be queued, for example
                // while another GATT operation is outstanding.
                if (gatt.writeCharacteristic(characteristic)) {
                    return;
                }
                if (previous != null) {
                    writeCallbacks.put(characteristic.getUuid(), previous);
                } else {
                    writeCallbacks.remove(characteristic.getUuid());
                }
            }
        } catch (SecurityException e) {
            BleLog.e("write: " + e);
        }
        if (callback != null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "write characteristic unavailable"));
        }
    }

    private BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
        // Before discovery succeeds, or after close, every lookup returns null. enableNotify and
        // write then report failure.
        if (gatt == null || !connected) {
            return null;
        }
        // A malformed UUID string throws from UUID.fromString, and that is not caught here.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    private void close() {
        if (gatt != null) {
            try {
                gatt.close();
            } catch (SecurityException e) {
                BleLog.e("close: " + e);
            }
            gatt = null;
        }
        // Any later lookup, and any later time-out, now treats the device as not connected.
        connected = false;
    }

    private void onTimeout() {
        // Once discovery has succeeded, a time-out that still runs does nothing.
        if (connected) {
            return;
        }
        // The gatt is captured before close sets it to null. If fail already closed it, the
        // time-out does not report a second failure.
        BluetoothGatt timedOut = gatt;
        close();
        if (timedOut != null && gattCallback != null) {
            gattCallback.onConnectFail(bleDevice, new TimeoutException());
        }
    }

    private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        // A true result means the connection is reported later, from
                        // onServicesDiscovered.
                        if (g.discoverServices()) {
                            return;
                        }
                    } catch (SecurityException e) {
                        BleLog.e("discoverServices: " + e);
                    }
                    fail(g, status);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop of an established link goes to onDisConnected. A drop during
                    // connecting is a failed attempt and goes to onConnectFail.
                    if (connected) {
                        close();
                        if (gattCallback != null) {
                            gattCallback.onDisConnected(activeDisconnect, bleDevice, g, status);
                        }
                    } else {
                        fail(g, status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(g, status);
                    return;
                }
                // The time-out is cancelled only here and in fail, so it still covers a slow
                // service discovery.
                handler.removeCallbacks(timeout);
                connected = true;
                if (gattCallback != null) {
                    gattCallback.onConnectSuccess(bleDevice, g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                BleNotifyCallback callback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    // The callback is dropped after a failed subscription, so later changes on
                    // that characteristic are not passed on.
                    notifyCallbacks.remove(descriptor.getCharacteristic().getUuid());
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is read on the callback's own thread before posting. This passes on the
            // bytes of this event, not whatever the characteristic holds when the post runs.
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                BleNotifyCallback callback = notifyCallbacks.get(characteristic.getUuid());
                if (callback != null) {
                    callback.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                // Removing the callback here means each write confirmation reaches only the
                // callback of the write that was queued.
                BleWriteCallback callback = writeCallbacks.remove(characteristic.getUuid());
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onWriteSuccess(1, 1, value);
                } else {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status " + status));
                }
            });
        }
    };

    private void fail(BluetoothGatt g, int status) {
        // Cancelling the time-out keeps a failed attempt from being reported twice.
        handler.removeCallbacks(timeout);
        close();
        if (gattCallback != null) {
            gattCallback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT, "GATT status " + status));
        }
    }
}
