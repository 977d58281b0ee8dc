package com.syronix.crashguard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the app running after an uncaught exception. Exceptions of other threads go to the
 * callback instead of ending the process; on the main thread the message loop is run again
 * after each exception, so the app stays usable. An exception thrown while the framework
 * starts or shows an activity may leave a blank screen: the callback hears of it apart.
 */
public final class CrashGuard {
    private static volatile boolean installed;

    private CrashGuard() {
    }

    public static synchronized void install(Context context, final CrashGuardCallback callback) {
        if (installed) {
            return;
        }
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> callback.onUncaughtExceptionHappened(thread, throwable));
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onEnterSafeMode();
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable throwable) {
                    if (isActivityLaunch(throwable)) {
                        callback.onMayBeBlackScreen(throwable);
                    } else {
                        callback.onBandageExceptionHappened(throwable);
                    }
                }
            }
        });
    }

    /** Whether the framework was starting, resuming or showing an activity when it was thrown. */
    static boolean isActivityLaunch(Throwable throwable) {
        for (StackTraceElement element : throwable.getStackTrace()) {
            if ("android.app.ActivityThread".equals(element.getClassName())) {
                String method = element.getMethodName();
                if (method.startsWith("handleLaunchActivity") || method.startsWith("handleResumeActivity")
                        || method.startsWith("handleStartActivity") || method.startsWith("performLaunchActivity")) {
                    return true;
                }
            }
        }
        return false;
    }
}
