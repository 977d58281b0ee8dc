/*
 * Rate-limits log output with one shared timestamp: perLog prints through LogHelper, and
 * timeLimitLog writes errors through the static Logger L, which LogUtil also uses. A print by
 * either method restarts the wait for both. L is set by init, or is created with the caller's tag
 * on the first timeLimitLog call.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.syronix.log.LogHelper;

public class LogcatLimit {
    public static Logger L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 55677, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        L = new Logger(tag, true);
    }

    /**
     * Starts at class load, so perLog cannot print during the first two seconds.
     */
    private static long time = System.currentTimeMillis();
    private static final long TIME = 1 * 1000;

    public static void perLog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 55678, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (System.currentTimeMillis() - time >= TIME * 2) {
            LogHelper.print(msg);
            time = System.currentTimeMillis();
        }
    }

    public static void timeLimitLog(String tag, String msg, int timeLimit) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(timeLimit)}, null, changeQuickRedirect, true, 55679, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == L) {
            L = new Logger(tag, true);
        }

        // timeLimit counts seconds: 3 needs 3000 ms since the last print, while 0 or less prints
        // on every call.
        if (System.currentTimeMillis() - time >= TIME * timeLimit) {
            L.e(tag, msg);
            time = System.currentTimeMillis();
        }
    }
}
