/*
 * Holds one shared Logger tagged "LXBleV3Log" for the BLE code.
 */
package com.syronix.airclass.deviceconfig.ble_conn.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

/**
 * BLE日志管理
 */
public final class BleLogHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final BleLogHolder INSTANCE = new BleLogHolder();
    /**
     * INSTANCE and Companion refer to the same object, and so do logger and log.
     */
    public static final BleLogHolder Companion = INSTANCE;

    public static final Logger logger = new Logger("LXBleV3Log", true);
    public static final Logger log = logger;

    private BleLogHolder() {
    }

    /**
     * Static, yet callers reach it through INSTANCE.
     */
    public static Logger getLogger() {
        return logger;
    }
}
