package com.syronix.crashguard;

/** What {@link CrashGuard} tells the app about the exceptions it catches. */
public abstract class CrashGuardCallback {
    /** An exception that no one caught on a thread other than the main one; that thread ends. */
    public abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception thrown on the main thread that was caught so the main loop keeps running. */
    public abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main loop now runs under the guard. */
    public abstract void onEnterSafeMode();

    /** A main-thread exception thrown while an activity was being started or shown. */
    public abstract void onMayBeBlackScreen(Throwable throwable);
}
