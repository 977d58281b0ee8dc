/*
 * Runs every task on one worker thread over an unbounded queue, so tasks run strictly one after
 * another in submission order. Threads are named from single-pool-%d. Priority is left as
 * Executors.defaultThreadFactory sets it. The core thread is created on the first execute and,
 * since core threads do not time out by default, it stays alive afterwards.
 */
package com.baidu.techain.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 单线程线程池
 */
public class SingleThreadPool implements Executor {

    public final ThreadPoolExecutor executor;

    public SingleThreadPool() {
        // validates the thread name format
        String.format("single-pool-%d", 0);
        executor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(Executors.defaultThreadFactory(), "single-pool-%d", new AtomicLong(0L),
                        null, null, null));
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class InstanceHolder {
        public static SingleThreadPool instance = new SingleThreadPool();
    }
}
