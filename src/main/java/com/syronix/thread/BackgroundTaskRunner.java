/*
 * Runs a BackgroundTask's work() on a pool and hands its result to post() on the main thread.
 * runTask passes the shared executor and a Handler on the main looper to task.start. start queues
 * work() on the pool; when work() returns, start posts post(result) to that Handler. The pool
 * comes from ThreadPoolFactory.createPool("camera", 6), and every runTask call shares it.
 */
package com.syronix.thread;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class BackgroundTaskRunner {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final SchedulerBase cameraPool = ThreadPoolFactory.createPool("camera", 6);
    /**
     * Adapts the SchedulerBase pool to java.util.concurrent.Executor, the type that start()
     * accepts.
     */
    private static final Executor executor = new Executor() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.util.concurrent.Executor
        public void execute(Runnable command) {
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 29244, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                return;
            }
            BackgroundTaskRunner.cameraPool.execute(command);
        }
    };

    public static void runTask(BackgroundTask<?> task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 29243, new Class[]{BackgroundTask.class}, Void.TYPE).isSupported) {
            return;
        }
        task.start(executor, mainHandler);
    }

    /**
     * Subclasses supply work(), which runs on the pool thread, and post(), which receives work's
     * return value, null included, on the handler's thread.
     */
    public static abstract class BackgroundTask<Result> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void post(Result result);

        public abstract Result work();

        // Runs work() on the executor and delivers its result to post() on the handler's thread.
        final void start(Executor preExecutor, final Handler postHandler) {
            if (PatchProxy.proxy(new Object[]{preExecutor, postHandler}, this, changeQuickRedirect, false, 29246, new Class[]{Executor.class, Handler.class}, Void.TYPE).isSupported) {
                return;
            }
            preExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29247, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // If work() throws, the exception propagates on the pool thread and post() is
                    // never queued.
                    Result result = (Result) BackgroundTask.this.work();
                    postHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29248, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            BackgroundTask.this.post(result);
                        }
                    });
                }
            });
        }
    }
}
