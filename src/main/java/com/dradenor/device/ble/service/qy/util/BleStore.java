/*
 * Persists Bluetooth state through DataStorage: whether the enable-Bluetooth prompt has been
 * shown, the last connected device id and address, and any string value keyed by a
 * BLeStoreInterface. Callers go through the single INSTANCE. Every method first offers the call to
 * the Robust hot-patch hook in changeQuickRedirect and touches storage only when no patch handles
 * it. Each get and set pair shares one key, so a value read back is the last one written under
 * that key.
 */
package com.dradenor.device.ble.service.qy.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.device.ble.service.qy.model.BLeStoreInterface;

/**
 * 描述 ble相关数据存储工具
 *
 */
public final class BleStore {

    /**
     * Robust hot-patch slot consulted by every method in this class; when a patch installed here
     * handles a call, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BleStore INSTANCE = new BleStore();
    private static final String DEVICE_ID = "qy_ble_device_id";

    private BleStore() {
    }

    /**
     * 保存已展示过 蓝牙 开启提示
     */
    public final void saveShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36443, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Only ever writes true, and this class has no way to clear the flag, so once it is saved
        // hasShown keeps reading it as set.
        DataStorage.setBoolean(BLeStoreInterface.KEY_BLE_HAS_CHECKED_PERMISSION, true);
    }

    /**
     * 是否展示过蓝牙开启提示
     */
    public final boolean hasShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36444, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads the key that saveShown writes; before any save, the result is whatever DataStorage
        // returns for a missing boolean.
        return DataStorage.getBoolean(BLeStoreInterface.KEY_BLE_HAS_CHECKED_PERMISSION);
    }

    /**
     * 获取上次连接的蓝牙id
     */
    public final String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36445, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the same key that setDeviceId writes, so the result is the most recently saved id.
        return DataStorage.getString(BLeStoreInterface.KEY_QY_BLE_DEVICE_ID);
    }

    /**
     * 设置要保存的蓝牙id
     */
    public final void setDeviceId(String deviceId) {
        if (PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 36446, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Overwrites any earlier id under this key; the address is stored separately and is not
        // touched.
        DataStorage.setString(BLeStoreInterface.KEY_QY_BLE_DEVICE_ID, deviceId);
    }

    /**
     * 获取上次连接的蓝牙地址
     */
    public final String getAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36447, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DataStorage.getString(BLeStoreInterface.KEY_QY_BLE_DEV_ADDRESS);
    }

    /**
     * 设置要保存的蓝牙地址
     */
    public final void setAddress(String address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 36448, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Stored under its own key, independent of the device id, so the two can be saved and read
        // in any order.
        DataStorage.setString(BLeStoreInterface.KEY_QY_BLE_DEV_ADDRESS, address);
    }

    /**
     * 按 key 获取保存的值
     */
    public final String getValueBy(BLeStoreInterface info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 36449,
                new Class[]{BLeStoreInterface.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Works for any key the caller passes, including the ones the dedicated getters above use.
        return DataStorage.getString(info);
    }

    /**
     * 按 key 保存值
     */
    public final void setValueBy(String value, BLeStoreInterface info) {
        if (PatchProxy.proxy(new Object[]{value, info}, this, changeQuickRedirect, false, 36450,
                new Class[]{String.class, BLeStoreInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order is swapped on the way to DataStorage: the key goes first and the
        // value second, the reverse of this method's parameters.
        DataStorage.setString(info, value);
    }
}
