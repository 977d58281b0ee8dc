package com.syronix.page.util;

import com.syronix.common.logger.Logger;

/** The log of the app's pages and of the steps that open them. */
public final class PageLogger {
    private static final Logger L = new Logger("Page", true);

    private PageLogger() {
    }

    public static void log(String msg) {
        L.i("PageLogger", msg);
    }
}
