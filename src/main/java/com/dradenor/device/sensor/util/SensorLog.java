package com.dradenor.device.sensor.util;

import com.syronix.common.logger.Logger;

/**
 * The log of the device sensors (gyroscope and the like).
 */
public final class SensorLog {
    private static final Logger L = new Logger("SensorLog", true);

    public static final SensorLog INSTANCE = new SensorLog();

    private SensorLog() {
    }

    public final Logger getL() {
        return L;
    }
}
