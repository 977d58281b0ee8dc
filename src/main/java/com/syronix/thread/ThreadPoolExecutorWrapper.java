/*
 * Wraps a ScheduledExecutorService so each task runs inside a FlaggedRunnable that marks the
 * current thread through a ThreadLocal. isInThread can then tell whether the caller is running a
 * task from this wrapper. execute wraps with fromExecutor true and calls scheduler.execute. submit
 * wraps with false and returns the scheduler's Future. The flag is set before the task and reset
 * in a finally block, so it reads false afterward even when the task throws.
 */
package com.syronix.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolExecutorWrapper implements SubmittingExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    // True while the current thread is running a task handed to this wrapper.
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.ThreadLocal
        public Boolean initialValue() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29263, new Class[0], Object.class);
            return proxy.isSupported ? (Boolean) proxy.result : defaultFlag();
        }

        public Boolean defaultFlag() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29262, new Class[0], Boolean.class);
            return proxy.isSupported ? (Boolean) proxy.result : Boolean.FALSE;
        }
    };
    private final ScheduledExecutorService scheduler;

    /**
     * Inner (non-static) class, so run() can reach the enclosing wrapper's threadFlag.
     */
    public class FlaggedRunnable implements ThreadFlag, Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final boolean fromExecutor;
        private final Runnable task;

        /**
         * Used by submit; fromExecutor stays false.
         */
        private FlaggedRunnable(Runnable task) {
            this.task = task;
            this.fromExecutor = false;
        }

        private FlaggedRunnable(Runnable task, boolean fromExecutor) {
            this.task = task;
            this.fromExecutor = fromExecutor;
        }

        @Override
        public boolean isFromExecutor() {
            return this.fromExecutor;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29265, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The ThreadLocal belongs to this wrapper instance, so only this wrapper's isInThread
            // sees the TRUE.
            ThreadPoolExecutorWrapper.this.threadFlag.set(Boolean.TRUE);
            try {
                this.task.run();
            } finally {
                ThreadPoolExecutorWrapper.this.threadFlag.set(Boolean.FALSE);
            }
        }

        @Override // java.lang.Object
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // Two wrappers are equal when they hold the same task object; fromExecutor is ignored,
            // which keeps this consistent with hashCode delegating to task.hashCode.
            return (o instanceof FlaggedRunnable) && this.task == ((FlaggedRunnable) o).task;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29266, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.task.hashCode();
        }
    }

    /**
     * Package-private, so only code in com.syronix.thread creates wrappers.
     */
    ThreadPoolExecutorWrapper(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void execute(Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 29249, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.scheduler.execute(new FlaggedRunnable(command, true));
    }

    @Override
    public boolean isInThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29250, new Class[0], Boolean.TYPE);
        // Reads the current thread's value: TRUE only while a FlaggedRunnable from this wrapper is
        // inside run(), FALSE otherwise.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.threadFlag.get().booleanValue();
    }

    @Override // com.syronix.thread.SubmittingExecutor
    public Future<?> submit(Runnable command) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 29256, new Class[]{Runnable.class}, Future.class);
        // The returned Future is the scheduler's, wrapping the FlaggedRunnable, so cancelling it
        // affects the wrapped command.
        return proxy.isSupported ? (Future) proxy.result : this.scheduler.submit(new FlaggedRunnable(command));
    }
}
