/*
 * Holds one shared Logger tagged "AssistLog" for the assistant-teacher online code, reached
 * through the INSTANCE singleton and getL.
 */
package com.dradenor.yike.mvp.plugin.assist;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class AssistLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AssistLog() {
    }

    public static final AssistLog INSTANCE = new AssistLog();

    private static final Logger L = new Logger("AssistLog", true);

    public final Logger getL() {
        return L;
    }

}
