/*
 * Runs tasks one at a time, in submission order, on a single thread set to Thread.MAX_PRIORITY.
 * Its first thread is named message-pool-0. The unbounded LinkedBlockingQueue holds waiting tasks,
 * so a running pool never rejects a task for lack of room. InstanceHolder supplies one shared
 * instance.
 */
package com.baidu.techain.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class MessageThreadPool implements Executor {

    public final ThreadPoolExecutor executor;

    public MessageThreadPool() {
        Integer priority = Thread.MAX_PRIORITY;
        // validates the thread name format
        String.format("message-pool-%d", 0);
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(Executors.defaultThreadFactory(), "message-pool-%d", new AtomicLong(0L), null, priority, null));
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class InstanceHolder {
        public static MessageThreadPool instance = new MessageThreadPool();
    }
}
