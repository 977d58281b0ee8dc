package com.syronix.common.logger;

/** Static error-level logging to logcat under one tag, with an optional tag or throwable. */
public final class LogcatHelper {
    private static final Logger LOGGER = new Logger("LogcatHelper", true);

    private LogcatHelper() {
    }

    public static void e(String msg) {
        LOGGER.e("", msg);
    }

    public static void e(String tag, String msg) {
        LOGGER.e(tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        LOGGER.e("", msg, tr);
    }
}
