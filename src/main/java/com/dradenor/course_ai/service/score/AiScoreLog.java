/*
 * Holds one shared Logger, tagged AiScoreLog, which the score classes reach through
 * INSTANCE.getL() to write debug output.
 */
package com.dradenor.course_ai.service.score;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class AiScoreLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AiScoreLog INSTANCE = new AiScoreLog();
    private static final Logger L = new Logger("AiScoreLog", true);

    private AiScoreLog() {
    }

    public final Logger getL() {
        return L;
    }
}
