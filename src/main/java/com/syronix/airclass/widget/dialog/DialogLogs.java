package com.syronix.airclass.widget.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

/**
 * Singleton holder for the logger shared by the dialog classes; the constructor is private, so use
 * INSTANCE.
 */
public final class DialogLogs {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DialogLogs INSTANCE = new DialogLogs();

    public final Logger getLogger() {
        return logger;
    }

    private DialogLogs() {
    }

    /**
     * Static, so every caller of getLogger() gets the same "DialogLog" logger.
     */
    private static final Logger logger = new Logger("DialogLog", true);
}
