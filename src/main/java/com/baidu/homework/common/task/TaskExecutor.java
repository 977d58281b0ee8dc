/*
 * Runs Task objects on the shared AsyncTask thread pool, and posts them to the main thread through
 * one static Handler bound to the main Looper. Work for the background goes through threadPool.
 * Anything posted with postDelayed or post2 waits in mainHandler's queue, so cancel removes only
 * tasks that were posted to the main thread and have not yet run. executeThenDelayed chains the
 * two paths: the first task runs on a pool thread, and only after it returns is the second posted
 * to the main thread. WorkerTask follows the same path, carrying a value computed in the
 * background to its post method on the main thread.
 */
package com.baidu.homework.common.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class TaskExecutor {
    /**
     * Every method first passes its arguments to PatchProxy with this field; when the result
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the static executor that AsyncTask exposes, so these tasks share its threads with
     * other users of it.
     */
    private static Executor threadPool = AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * Because this Handler is built on the main Looper, every Runnable posted to it runs on the UI
     * thread, whichever thread posts it.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 利用线程池来执行任务
     *
     * @param task 任务
     */
    public static void execute(Task task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 9774, new Class[]{Task.class}, Void.TYPE).isSupported) {
            return;
        }
        threadPool.execute(task);
    }

    /**
     * 有顺序的执行任务
     *
     * @param task      前一个任务
     * @param nextTask1 后一个任务
     */
    public static void executeInOrder(Task task, Task nextTask1) {
        if (PatchProxy.proxy(new Object[]{task, nextTask1}, null, changeQuickRedirect, true, 9775, new Class[]{Task.class, Task.class}, Void.TYPE).isSupported) {
            return;
        }
        // A zero delay still posts nextTask1 through the Handler, so it runs on the main thread
        // after task finishes, not on the pool thread.
        executeThenDelayed(task, nextTask1, 0);
    }

    /**
     * 将耗时操作进行后台运行，返回的结果可以在主线程中进行操作
     *
     * @param workerTask 后台任务
     */
    public static void executeWorker(WorkerTask<?> workerTask) {
        if (PatchProxy.proxy(new Object[]{workerTask}, null, changeQuickRedirect, true, 9776, new Class[]{WorkerTask.class}, Void.TYPE).isSupported) {
            return;
        }
        workerTask.start(threadPool, mainHandler);
    }


    /**
     * 有顺序的延时执行任务
     *
     * @param task         前一个任务（可以为耗时操作）
     * @param nextTask2    后一个任务（可以进行UI操作）
     * @param millisDelayed 延时时间
     */
    public static void executeThenDelayed(final Task task, final Task nextTask2, final int millisDelayed) {
        if (PatchProxy.proxy(new Object[]{task, nextTask2, new Integer(millisDelayed)}, null, changeQuickRedirect, true, 9777, new Class[]{Task.class, Task.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        threadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9781, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The post happens only after work() returns, so the delay counts from the end of
                // task; if work() throws, nextTask2 is never posted.
                task.work();
                mainHandler.postDelayed(nextTask2, millisDelayed);
            }
        });
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 延时执行任务
     *
     * @param task          任务
     * @param millisDelayed 延时时间
     */
    public static void postDelayed(final Task task, final int millisDelayed) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(millisDelayed)}, null, changeQuickRedirect, true, 9778, new Class[]{Task.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.postDelayed(task, millisDelayed);
    }

    /**
     * 在主线程执行任务
     *
     * @param task 任务
     */
    public static void post2(final Task task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 9779, new Class[]{Task.class}, Void.TYPE).isSupported) {
            return;
        }
        // A delay of 0 queues the task behind messages already waiting on the main thread; it does
        // not run inline, even when called from the main thread.
        mainHandler.postDelayed(task, 0L);
    }

    /**
     * 取消任务
     *
     * @param task 任务
     */
    public static void cancel(Task task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 9780, new Class[]{Task.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only pending posts of this exact instance from the main queue; a task that is
        // already running, or was handed to threadPool, is unaffected.
        mainHandler.removeCallbacks(task);
    }


    /**
     * 可以在工作线程中进行操作，并且可以将对象传到UI线程进行操作
     */
    public static abstract class WorkerTask<Result> {
        public static ChangeQuickRedirect changeQuickRedirect;

        final void start(Executor executor, final Handler handler) {
            if (PatchProxy.proxy(new Object[]{executor, handler}, this, changeQuickRedirect, false, 9782, new Class[]{Executor.class, Handler.class}, Void.TYPE).isSupported) {
                return;
            }
            executor.execute(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The subclass work() runs on the pool thread, and its result, which may be
                    // null, is kept in a final local so that the posted task can hand it to post
                    // on the main thread.
                    final Result result = WorkerTask.this.work();
                    mainHandler.post(new Task() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            post(result);
                        }
                    });
                }
            });
        }


        public abstract Result work();

        public abstract void post(Result result);
    }
}
