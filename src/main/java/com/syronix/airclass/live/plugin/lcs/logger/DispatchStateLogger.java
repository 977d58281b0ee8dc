package com.syronix.airclass.live.plugin.lcs.logger;

import com.syronix.common.logger.Logger;

/** The log of the signal dispatch: filters, interceptors and the dispatcher write their state here. */
public final class DispatchStateLogger {
    public static final Logger logger = new Logger("SignalDispatch", true);

    private DispatchStateLogger() {
    }

    public static void log(String tag, String msg) {
        logger.e(tag, msg);
    }
}
