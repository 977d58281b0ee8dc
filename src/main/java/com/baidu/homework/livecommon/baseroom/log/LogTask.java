/*
 * Abstract log task that can be ended and reports its name for logging.
 */
package com.baidu.homework.livecommon.baseroom.log;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class LogTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void end();

    public abstract String getTaskName();
}
