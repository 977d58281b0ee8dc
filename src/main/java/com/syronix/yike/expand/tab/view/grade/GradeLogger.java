/*
 * Keeps a single Logger tagged "Grade" behind a singleton, created at class load, so callers all
 * log through GradeLogger.INSTANCE.getLogger().
 */
package com.syronix.yike.expand.tab.view.grade;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class GradeLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final GradeLogger INSTANCE = new GradeLogger();
    private static final Logger logger = new Logger("Grade", true);

    private GradeLogger() {
    }

    public final Logger getLogger() {
        return logger;
    }
}
