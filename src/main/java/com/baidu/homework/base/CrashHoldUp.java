/*
 * Installs CrashGuard with a callback that logs each crash event through the shared CrashHoldUp
 * logger. attachBaseContext is the entry point and passes the context to the single Installer. The
 * Installer captures whatever default uncaught-exception handler is set at that moment and hands
 * it to the callback. Most events are only logged, but a possible black screen is passed on to
 * that captured handler together with the main thread. Each non-trivial method begins with a
 * PatchProxy check that returns early when a patch takes over the call.
 */
package com.baidu.homework.base;

import android.content.Context;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.syronix.crashguard.CrashGuard;
import com.syronix.crashguard.CrashGuardCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CrashHoldUp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only Installer instance; the private constructor is reached through the constructor that
     * takes a DefaultConstructorMarker, given null here.
     */
    public static final Installer installer = new Installer(null);
    private static final Logger logger = new Logger("CrashHoldUp", true);

    public static final Logger getLogger() {
        return logger;
    }

    /**
     * Static entry that defers to installer.install, which rejects a null context with an
     * exception.
     */
    public static final void attachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4995, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        installer.install(context);
    }

    public static final class Installer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Installer() {
        }

        public /* synthetic */ Installer(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void install(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4996, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            CrashHoldUp.getLogger().d("install", "start working");
            // Read before CrashGuard.install runs, so the callback keeps the handler that was
            // default at this point rather than anything installed during or after that call.
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            CrashGuard.install(context, (CrashGuardCallback) new CrashCallback(defaultUncaughtExceptionHandler));
        }

        public static final class CrashCallback extends CrashGuardCallback {
            public static ChangeQuickRedirect changeQuickRedirect;
            final Thread.UncaughtExceptionHandler defaultHandler;

            CrashCallback(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
                this.defaultHandler = uncaughtExceptionHandler;
            }

            @Override
            public void onUncaughtExceptionHappened(Thread thread, Throwable th) {
                if (PatchProxy.proxy(new Object[]{thread, th}, this, changeQuickRedirect, false, 4997, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(thread, "thread");
                Intrinsics.checkNotNullParameter(th, "throwable");
                // Only logs the thread and the throwable; the exception is not forwarded to
                // defaultHandler here.
                CrashHoldUp.getLogger().e("CockroachService", "--->onUncaughtExceptionHappened : " + thread + " <---", th);
            }

            @Override
            public void onBandageExceptionHappened(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 4998, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(th, "throwable");
                // Logs just the message, then prints the full stack trace to standard error.
                CrashHoldUp.getLogger().e("CockroachService", "--->onBandageExceptionHappened<--- : " + th.getMessage());
                th.printStackTrace();
            }

            @Override
            public void onEnterSafeMode() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4999, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CrashHoldUp.getLogger().w("CockroachService", "--->onEnterSafeMode<---");
            }

            @Override
            public void onMayBeBlackScreen(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 5000, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(th, "throwable");
                // The main thread is reported as the failing thread, whichever thread raised the
                // throwable.
                Thread thread = Looper.getMainLooper().getThread();
                Intrinsics.checkNotNullExpressionValue(thread, "getMainLooper().thread");
                CrashHoldUp.getLogger().e("CockroachService", "--->onMayBeBlackScreen : " + thread + "<--- e = " + th);
                // Unlike the other callbacks, this hands the throwable to the handler captured at
                // install time, so the earlier crash handling runs.
                this.defaultHandler.uncaughtException(thread, th);
            }
        }
    }
}
