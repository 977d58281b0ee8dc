/*
 * Keeps one Logger tagged "StudyLog", built when the class loads and shared by every caller of
 * getLogger, such as JumpUtil.
 */
package com.syronix.yike.study.tab.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class StudyLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StudyLog INSTANCE = new StudyLog();
    private static final Logger logger = new Logger("StudyLog", true);

    private StudyLog() {
    }

    public final Logger getLogger() {
        return logger;
    }
}
