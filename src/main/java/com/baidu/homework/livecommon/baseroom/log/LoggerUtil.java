/*
 * Holds static lists of log tasks and can end every running task at once.
 */
package com.baidu.homework.livecommon.baseroom.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class LoggerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ArrayList<LogTask> startedTasks = new ArrayList<>();
    private static ArrayList<LogTask> runningTasks = new ArrayList<>();
    private static Logger logger = new Logger("LoggerUtil", true);

    public static void initLogger() {
    }

    public static void recordEvent(String event, long duration, boolean success) {
    }

    public static void endAllTasks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each running task is ended and its name logged at error level. The list is cleared only
        // after the loop, because removing entries while the iterator walks the list would throw.
        // An empty list just gets cleared.
        Iterator<LogTask> it = runningTasks.iterator();
        while (it.hasNext()) {
            LogTask task = it.next();
            task.end();
            logger.e("manager", "hybrid logger endTask = " + task.getTaskName());
        }
        runningTasks.clear();
    }
}
