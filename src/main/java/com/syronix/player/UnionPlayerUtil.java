/*
 * Collects static player helpers that send diagnostics through the shared streamLogger, build
 * log-file paths and check whether an Activity can still be used. The class keeps no state beyond
 * its loggers and flag. The deprecated listener methods have empty bodies.
 */
package com.syronix.player;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.design.dialog.LoadingDialog;

import java.io.File;

public class UnionPlayerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger unionLogger = new Logger("UnionPlayer", true);
    public static boolean debugEnabled = false;
    /**
     * Logger for the stream SDK; both logging helpers below write to it at error level through
     * e().
     */
    public static Logger streamLogger = new Logger("mvp_stream_sdk", true);

    /**
     * Empty body: the listener is neither stored nor called, and the same holds for
     * removeStateListener.
     */
    @Deprecated
    public static void addStateListener(StateListener listener) {
    }

    @Deprecated
    public static void removeStateListener(StateListener listener) {
    }


    public static void logMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 27665, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        streamLogger.e("UnionPlayerUtil", msg);
        // The toast appears only in debug builds; release builds just log the message.
        if (AppContextHolder.isDebug()) {
            LoadingDialog.showToast(msg);
        }
    }

    // Logs at most the first ten frames of the current stack.
    public static void logStackTrace() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new Throwable captures the stack at this point, so the first frame is logStackTrace
        // itself and its caller comes next.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null) {
            // Caps the output at ten frames; a stack of four frames prints all four.
            int min = Math.min(stackTrace.length, 10);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < min; i++) {
                sb.append(stackTrace[i]);
                sb.append("\n");
            }
            streamLogger.e("PrintStackTrace", sb.toString());
        }
    }

    public static String getLogFilePath(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 27667, new Class[]{String.class}, String.class);
        // Only the absolute path under the log directory is built; the file is not created or
        // checked.
        return proxy.isSupported ? (String) proxy.result : new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG), fileName).getAbsolutePath();
    }

    public static boolean isActivityInvalid(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 27668, new Class[]{Activity.class}, Boolean.TYPE);
        // A null, finishing or destroyed activity counts as invalid, so callers can skip UI work
        // on it.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public interface StateListener {
    }

}
