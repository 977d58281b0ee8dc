/*
 * Runs WorkTask and BackgroundTask jobs on the shared AsyncTask thread pool. It hands follow-up
 * work to the main thread through one Handler bound to the main Looper. execute only queues a task
 * on the pool. executeThen and executeThenDelayed run one task in the background and then post a
 * second one to the main thread. executeTask carries a typed result from the pool to the main
 * thread. post, postDelayed and cancel act only on the main handler, so cancel can drop pending
 * main-thread posts but never touches work already handed to the pool.
 */
package com.baidu.homework.livecommon.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

/**
 * 后台任务执行器
 */
public class BackgroundTaskRunner {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A shared pool, so tasks queued here may run at the same time on different threads and must
     * not rely on running one after another.
     */
    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Package-visible so the nested BackgroundTask delivers its results through this same
     * main-thread handler.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 执行后台任务
     */
    public static void execute(WorkTask task) {
        // When PatchProxy reports the call as supported, the body is skipped and the method
        // returns at once; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 15275, new Class[]{WorkTask.class}, Void.TYPE).isSupported) {
            return;
        }
        executor.execute(task);
    }

    /**
     * 执行后台任务，然后在主线程做一些事
     */
    public static void executeThen(WorkTask work, WorkTask next) {
        if (PatchProxy.proxy(new Object[]{work, next}, null, changeQuickRedirect, true, 15276, new Class[]{WorkTask.class, WorkTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A delay of zero still goes through the handler, so next runs on a later turn of the main
        // loop, never inline on the pool thread.
        executeThenDelayed(work, next, 0);
    }

    public static void executeTask(BackgroundTask<?> task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 15277, new Class[]{BackgroundTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // start runs work() on a pool thread and then calls post(result) on the main thread.
        task.start(executor, mainHandler);
    }

    /**
     * 执行后台任务，然后在主线程做一些事
     */
    public static void executeThenDelayed(final WorkTask task, final WorkTask next, final int delayMillis) {
        if (PatchProxy.proxy(new Object[]{task, next, new Integer(delayMillis)}, null, changeQuickRedirect, true, 15278, new Class[]{WorkTask.class, WorkTask.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // next is posted only after task.work() returns; if work throws, the Runnable ends before
        // the post and next never runs. delayMillis counts from when work finishes, not from this
        // call.
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15282, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                task.work();
                mainHandler.postDelayed(next, delayMillis);
            }
        });
    }

    public static void postDelayed(WorkTask task, int delayTime) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(delayTime)}, null, changeQuickRedirect, true, 15279, new Class[]{WorkTask.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs task on the main thread after delayTime milliseconds; the same instance can later
        // be removed with cancel.
        mainHandler.postDelayed(task, delayTime);
    }

    public static void post(WorkTask runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15280, new Class[]{WorkTask.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.postDelayed(runnable, 0L);
    }

    public static void cancel(WorkTask task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 15281, new Class[]{WorkTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only pending posts of this exact instance from the main handler; work already
        // queued or running on the pool is unaffected.
        mainHandler.removeCallbacks(task);
    }

    /**
     * 后台任务类
     */
    public static abstract class BackgroundTask<Result> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Runs on a pool thread; its return value, even null, is passed unchanged to post on the
         * main thread.
         */
        public abstract Result work();

        public abstract void post(Result result);

        /**
         * Package-private and final, so a task is started through executeTask and subclasses
         * cannot change the hand-off between threads.
         */
        final void start(final Executor executor, final Handler handler) {
            if (PatchProxy.proxy(new Object[]{executor, handler}, this, changeQuickRedirect, false, 15283, new Class[]{Executor.class, Handler.class}, Void.TYPE).isSupported) {
                return;
            }
            executor.execute(new WorkTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15284, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Kept in a final local so the main-thread WorkTask can read it after this
                    // pool thread has moved on.
                    final Result result = BackgroundTask.this.work();
                    mainHandler.post(new WorkTask() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15285, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            post(result);
                        }
                    });
                }
            });
        }
    }

}
