/*
 * Holds one shared Logger tagged "sysHardware"; BleSensorManager's lifecycle observer writes its
 * onStop, onResume and onDestroy messages through getLogger.
 */
package com.syronix.airclass.deviceconfig.ble;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class HardwareLogHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HardwareLogHolder INSTANCE = new HardwareLogHolder();
    public static final Logger logger = new Logger("sysHardware", true);

    private HardwareLogHolder() {
    }

    public final Logger getLogger() {
        return logger;
    }
}
