package com.dradenor.yike.mvp.util;

import com.syronix.common.logger.Logger;

/**
 * The shared log of the group live room (MVP) code: each call names its own tag.
 */
public final class L {
    private static final Logger LOGGER = new Logger("Mvp", true);

    private L() {
    }

    public static void d(String tag, String msg) {
        LOGGER.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LOGGER.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        LOGGER.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        LOGGER.e(tag, msg);
    }
}
