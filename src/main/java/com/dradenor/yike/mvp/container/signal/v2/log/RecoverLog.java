/*
 * Sends the recovery module's log lines to ComponentLogger at debug, warn or error level. Each tag
 * gets the "RecoverV2_" prefix, and each message gets the current thread and the milliseconds
 * since the previous log call. lastTime is one static value shared by all levels and tags, so
 * "spend" measures the gap since the last call of any of these methods, not since the last call
 * with the same tag.
 */
package com.dradenor.yike.mvp.container.signal.v2.log;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 恢复模块的日志
 * 统一debug使用 RecoverLog.d(key, "msg")
 */
public class RecoverLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String prefix = "RecoverV2_";
    /**
     * Starts at 0, so the first logged spend equals the current epoch millis rather than a real
     * gap.
     */
    private static long lastTime;

    public static void d(String tag, String msg) {
        // A Robust patch that reports itself as supported replaces this method; otherwise the body
        // below runs.
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 45453, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, tag "Net" is logged as "RecoverV2_Net".
        ComponentLogger.debug(prefix + tag, msg(msg));
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 45454, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentLogger.warn(prefix + tag, msg(msg));
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 45455, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentLogger.error(prefix + tag, msg(msg));
    }

    public static void e(String tag, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, e}, null, changeQuickRedirect, true, 45456, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null throwable logs the literal "null"; a null getMessage() also prints as "null"
        // through string concatenation in msg.
        ComponentLogger.error(prefix + tag, msg(null == e ? "null" : e.getMessage()));
    }

    private static String msg(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 45457, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Message "start" with a 15 ms gap becomes "start  <> " + the thread's toString + " ,
        // spend: 15".
        return msg + "  <> " + Thread.currentThread() + " , spend: " + elapsedMillis();
    }

    /**
     * 距上次调用经过的毫秒数
     */
    private static long elapsedMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45458, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Computes the gap first and then stores now, so each call measures back to the one before
        // it: with lastTime 1000 and now 1250, it returns 250 and lastTime becomes 1250.
        long now = System.currentTimeMillis();
        long spend = now - lastTime;
        lastTime = now;
        return spend;
    }
}
