/*
 * Sends single-praise error messages to one shared Logger tagged singlePraise, passing an empty
 * tag argument on every call.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public class PraiseLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once when the class loads and shared by both overloads.
     */
    private static Logger logCollector = new Logger("singlePraise", true);

    public static void logE(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 52629, new Class[]{String.class}, Void.TYPE).isSupported) {
            logCollector.e("", msg);
        }
    }

    /**
     * Passes elements through as the extra argument of Logger.e, which the one-argument overload
     * leaves out.
     */
    public static void logE(String msg, Object elements) {
        if (!PatchProxy.proxy(new Object[]{msg, elements}, (Object) null, changeQuickRedirect, true, 52630, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            logCollector.e("", msg, elements);
        }
    }
}
