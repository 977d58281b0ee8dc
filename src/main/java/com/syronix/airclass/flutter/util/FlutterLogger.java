/*
 * Static logging helpers that send messages to a single Logger tagged "flutter_module" and print
 * any failure of the logger instead of passing it on, so logging never throws into the caller.
 */
package com.syronix.airclass.flutter.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public class FlutterLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger logger = new Logger("flutter_module", true);


    public static void logInfo(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 18340, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors raised by the logger are printed to standard error and swallowed.
        try {
            logger.i(tag, message);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    public static void logError(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 18342, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.e(tag, message);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void logException(String tag, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, throwable}, null, changeQuickRedirect, true, 18343, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The throwable is logged at error level as its full stack trace text; Android's
            // getStackTraceString gives an empty string for null.
            logger.e(tag, android.util.Log.getStackTraceString(throwable));
        } catch (Throwable throwable1) {
            throwable1.printStackTrace();
        }
    }

}
