package com.syronix.airclass.widget.guide.log;

import com.syronix.common.logger.Logger;

/** The log of the page guides: when their host pages start and end. */
public final class GuideLogger {
    private static final Logger LOGGER = new Logger("Guide", true);

    private GuideLogger() {
    }

    public static void log(String msg) {
        LOGGER.d("Guide", msg);
    }
}
