/*
 * Eagerly created singleton that gives all callers one shared Logger tagged "DeerHybridLog".
 * HybridLoadingManager writes its progress and state logs through it.
 */
package com.baidu.homework.activity.live.web.deer;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class DeerHybridLogHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DeerHybridLogHolder instance = new DeerHybridLogHolder();
    private static final Logger logger = new Logger("DeerHybridLog", true);

    /**
     * Private, so the static instance is the only one.
     */
    private DeerHybridLogHolder() {
    }

    public final Logger getLogger() {
        return logger;
    }
}
