/*
 * Holds one shared Logger named ExpandLog, built once in the static initializer and handed out by
 * getLogger; ColorParser writes its parse failures through it.
 */
package com.syronix.yike.expand.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class ExpandLogHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ExpandLogHolder INSTANCE = new ExpandLogHolder();

    private static final com.syronix.common.logger.Logger logger;

    private ExpandLogHolder() {

    }

    public final com.syronix.common.logger.Logger getLogger() {
        return logger;
    }

    static {
        logger = new com.syronix.common.logger.Logger("ExpandLog", true);
    }
}
