package com.dradenor.approve;

import com.syronix.common.logger.Logger;

/**
 * The log of the one-click login.
 */
public final class YKLog {
    private static final Logger L = new Logger("QuickLogin", true);

    private YKLog() {
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
