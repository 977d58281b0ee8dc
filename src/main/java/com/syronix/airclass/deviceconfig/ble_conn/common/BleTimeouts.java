/*
 * Holds fixed BLE connect and read timeout values as constants.
 */
package com.syronix.airclass.deviceconfig.ble_conn.common;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * BLE超时时间管理
 */
public final class BleTimeouts {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final BleTimeouts INSTANCE = new BleTimeouts();
    public static final long CONNECT_TIMEOUT = 15000;
    public static final long READ_TIMEOUT = 10000;

    private BleTimeouts() {
    }

    /**
     * Returns 15000, the same value as the static CONNECT_TIMEOUT.
     */
    public final long getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    /**
     * Returns 10000, the same value as the static READ_TIMEOUT.
     */
    public final long getReadTimeout() {
        return READ_TIMEOUT;
    }
}
