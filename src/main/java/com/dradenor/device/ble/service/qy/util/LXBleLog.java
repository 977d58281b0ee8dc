/*
 * Owns two Bluetooth loggers, a general one and one for pulse messages. They are exposed through
 * an instance getter on INSTANCE, a static getter and the public field l.
 */
package com.dradenor.device.ble.service.qy.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

/**
 * description 打印蓝牙相关的日志
 */
public final class LXBleLog {

    private static final Logger L = new Logger("LXBleLog", true);

    private static final Logger LPulse = new Logger("LXBleLogPulse", true);

    /** L under the name that the Kotlin callers read, LXBleLog.l. */
    public static final Logger l = L;


    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LXBleLog INSTANCE = new LXBleLog();

    private LXBleLog() {
    }

    /**
     * Returns the same object as the static field l.
     */
    public final Logger getL() {
        return L;
    }

    public static Logger getLPulse() {
        return LPulse;
    }
}
