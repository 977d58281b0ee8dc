package com.syronix.log;

import com.syronix.common.logger.Logger;

/** The app's plain log line: written through the common Logger channel "LogHelper". */
public final class LogHelper {
    private static final Logger LOGGER = new Logger("LogHelper", true);

    private LogHelper() {
    }

    public static void log(String msg) {
        LOGGER.i("", msg);
    }

    public static void print(String msg) {
        LOGGER.d("", msg);
    }
}
