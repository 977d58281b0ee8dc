/*
 * Wraps another ThreadFactory. Each thread it returns is first made by that factory, then renamed
 * from nameFormat with the next counter value. When a priority is given, the thread is also set to
 * that priority.
 */
package com.baidu.techain.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory factory;
    public final String nameFormat;
    public final AtomicLong counter;
    public final Integer priority;

    public NamedThreadFactory(ThreadFactory backingFactory, String nameFormat, AtomicLong counter,
                              Boolean daemon, Integer priority,
                              Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.factory = backingFactory;
        this.nameFormat = nameFormat;
        this.counter = counter;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = factory.newThread(r);
        if (nameFormat != null) {
            // getAndIncrement returns the old value, so a counter starting at 0 with "io-pool-%d"
            // gives io-pool-0, then io-pool-1. The counter is atomic, so concurrent calls never
            // get the same number.
            thread.setName(String.format(nameFormat, counter.getAndIncrement()));
        }
        if (priority != null) {
            thread.setPriority(priority);
        }
        return thread;
    }

}
