/*
 * Keeps one process-wide logger, tagged TutorInteract, for tutor interaction messages. Callers
 * such as the signal consumer reach it through INSTANCE.getL. setL swaps it for every caller at
 * once.
 */
package com.dradenor.yike.mvp.plugin.tutor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public final class TutorLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TutorLog INSTANCE = new TutorLog();
    private static Logger logger = new Logger("TutorInteract", true);

    private TutorLog() {
    }

    /**
     * This getter does not go through PatchProxy and returns whatever setL last stored.
     */
    public final Logger getL() {
        return logger;
    }

    public final void setL(Logger logger2) {
        if (PatchProxy.proxy(new Object[]{logger2}, this, changeQuickRedirect, false, 53853, new Class[]{Logger.class}, Void.TYPE).isSupported) {
            return;
        }
        logger = logger2;
    }
}
