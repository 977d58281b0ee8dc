/*
 * Wraps a ThreadPoolExecutor that has no core threads and no practical cap, so a task submitted
 * while every thread is busy gets a new thread. Threads that stay idle for 60 seconds exit, which
 * lets the pool shrink back to zero. InstanceHolder creates one shared pool when that holder class
 * is first initialised.
 */
package com.baidu.techain.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class IoThreadPool implements Executor {

    /**
     * 同步任务队列 提交到线程池的任务会直接分发给线程
     */
    public final ThreadPoolExecutor executor;

    public IoThreadPool() {
        // validates the thread name format
        String.format("io-pool-%d", 0);
        executor = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(Executors.defaultThreadFactory(), "io-pool-%d", new AtomicLong(0L),
                        null, null, null));
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class InstanceHolder {
        public static IoThreadPool instance = new IoThreadPool();
    }
}
