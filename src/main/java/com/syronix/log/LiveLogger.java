/*
 * Sends each message at debug level to one shared Logger, under the LiveLogger tag.
 */
package com.syronix.log;

import com.syronix.common.logger.Logger;

/** The live rooms' one-line log. */
public final class LiveLogger {
    private static final Logger LOGGER = new Logger("LiveLogger", true);

    private LiveLogger() {
    }

    public static void log(String message) {
        LOGGER.d("LiveLogger", message);
    }
}
