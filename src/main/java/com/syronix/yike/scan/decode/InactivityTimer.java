/*
 * Finishes an activity after 300 seconds with no reported activity. A single-thread scheduled
 * executor holds at most one pending FinishActivityListener task. onActivity() cancels that task
 * and schedules a fresh one, and the constructor calls it so the countdown starts at creation.
 * shutdown() cancels the pending task and stops the executor; onActivity() must not be called
 * afterwards, since a shut-down executor rejects new work.
 */
package com.syronix.yike.scan.decode;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    /**
     * Null when no countdown is pending; cancelPending() resets it, so cancelling twice is
     * harmless.
     */
    private ScheduledFuture<?> inactivityFuture = null;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

    /**
     * Daemon threads keep the timer's executor from holding the process open.
     */
    public static final class DaemonThreadFactory implements ThreadFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DaemonThreadFactory() {
        }

        public Thread newThread(final Runnable runnable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 30807, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            final Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }

    public InactivityTimer(Activity activity2) {
        this.activity = activity2;
        onActivity();
    }

    /** Restarts the countdown that finishes the activity after 300 seconds without activity. */
    public void onActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30804, new Class[0], Void.TYPE).isSupported) {
            cancelPending();
            this.inactivityFuture = this.executor.schedule(new FinishActivityListener(this.activity), 300, TimeUnit.SECONDS);
        }
    }

    private void cancelPending() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30805, new Class[0], Void.TYPE).isSupported) {
            ScheduledFuture<?> scheduledFuture = this.inactivityFuture;
            if (scheduledFuture != null) {
                // Passing true also interrupts the task if it is already running.
                scheduledFuture.cancel(true);
                this.inactivityFuture = null;
            }
        }
    }

    public void shutdown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30806, new Class[0], Void.TYPE).isSupported) {
            cancelPending();
            this.executor.shutdown();
        }
    }
}
