/*
 * Runs deferred work one task at a time after startup delays, lowest priority number first.
 * enqueue wraps each task with its priority into one shared LinkedList, and scheduleTasks sorts
 * that list and posts two jobs through TaskExecutor. After 500 ms the first job registers a
 * MessageQueue IdleHandler that runs one task each time the looper goes idle. After 1500 ms the
 * second job runs one task and reposts itself every 50 ms while tasks remain. Both jobs poll the
 * same list, so each task runs once, on whichever path reaches it first; clear empties the list
 * and cancels both posted jobs.
 */
package com.baidu.homework.activity.index;

import android.os.Looper;
import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.LinkedList;

public class IdleTaskQueue {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 子任务队列
     */
    private LinkedList<PrioritizedTask> tasks = new LinkedList<>();

    /**
     * Delays in milliseconds: firstDelay before the idle handler is installed, secondDelay before
     * the fallback chain starts, and interval between steps of that chain.
     */
    private int firstDelay = 500;
    private int secondDelay = 1500;
    private int interval = 50;
    /**
     * These hold the jobs posted by the latest scheduleTasks call, so that clear can cancel them.
     */
    private com.baidu.homework.common.task.Task idleStarter;
    private com.baidu.homework.common.task.Task fallbackChain;

    /**
     * 添加任务
     */
    public void enqueue(int priority, com.baidu.homework.common.task.Task... tasks) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{Integer.valueOf(priority), tasks}, this, changeQuickRedirect, false, 851,
                        new Class[]{Integer.TYPE, com.baidu.homework.common.task.Task[].class},
                        Void.TYPE);
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; most methods in this file begin with this guard.
        if (proxyResult.isSupported) {
            return;
        } else {
            // A null varargs array adds nothing. A null element is still wrapped, and
            // PrioritizedTask.work skips it when it runs.
            if (tasks == null) {
                return;
            }
            for (com.baidu.homework.common.task.Task task : tasks) {
                PrioritizedTask prioritizedTask = new PrioritizedTask(priority, task);
                // The parameter shadows the field, so the list must be reached as this.tasks.
                this.tasks.add(prioritizedTask);
            }
        }
    }

    public void scheduleTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // compareTo orders by ascending priority, so priorities 3, 1, 2 run as 1, 2, 3.
        // Collections.sort is stable, so equal priorities keep their enqueue order. Tasks enqueued
        // after this call are appended unsorted.
        Collections.sort(tasks);
        // 交给空闲调度
        com.baidu.homework.common.task.TaskExecutor.postDelayed(idleStarter = new com.baidu.homework.common.task.Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 854, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The handler goes on the queue of the looper this job runs on, and it stays
                // registered for as long as queueIdle returns true.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public boolean queueIdle() {
                        PatchProxyResult proxyResult =
                                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 855, new Class[0],
                                        Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        } else {
                            // Running one task per idle moment keeps each pause short. Returning
                            // false once the list is empty unregisters the handler, which is also
                            // how it goes away after clear.
                            PrioritizedTask task = tasks.poll();
                            if (task != null) {
                                task.work();
                                return true;
                            }
                            return false;
                        }
                    }
                });
            }
        }, firstDelay);
        // if there are tasks left , continue
        com.baidu.homework.common.task.TaskExecutor.postDelayed(fallbackChain = new com.baidu.homework.common.task.Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                // This chain runs tasks even if the looper never goes idle. It stops when its own
                // task leaves the list empty, or when poll finds nothing because the idle handler
                // already drained the list.
                PrioritizedTask task = tasks.poll();
                if (task != null) {
                    task.work();
                    if (!tasks.isEmpty()) {
                        com.baidu.homework.common.task.TaskExecutor.postDelayed(this, interval);
                    }
                }
            }
        }, secondDelay);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tasks.clear();
        // Removes only this queue's two posts from the shared main handler; the chain reposts the
        // same instance, so its later runs go too.
        com.baidu.homework.common.task.TaskExecutor.cancel(idleStarter);
        com.baidu.homework.common.task.TaskExecutor.cancel(fallbackChain);
    }

    /**
     * Pairs a task with a number; lower numbers sort first and so run first.
     */
    public static class PrioritizedTask extends com.baidu.homework.common.task.Task
            implements Comparable {

        public static ChangeQuickRedirect changeQuickRedirect;

        int priority;
        com.baidu.homework.common.task.Task task;

        @Override
        public int compareTo(Object another) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 858,
                            new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // The cast needs every element compared to be a PrioritizedTask, which holds
                // because enqueue wraps each task it adds.
                return comparePriority((PrioritizedTask) another);
            }
        }

        public PrioritizedTask(int priority, com.baidu.homework.common.task.Task task) {
            this.priority = priority;
            this.task = task;
        }

        @Override
        public void work() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 857, new Class[0], Void.TYPE)
                    .isSupported) {
                return;
            }
            if (task != null) {
                task.work();
            }
        }

        public int comparePriority(PrioritizedTask another) {
            // A null other compares as smaller, so this task sorts after it. Otherwise the result
            // is the difference: priority 1 against 3 gives -2, which places priority 1 first.
            if (another == null) {
                return 1;
            }
            return priority - another.priority;
        }

    }
}
