/*
 * Builds fixed-size thread pools whose threads mark themselves, so the returned scheduler can tell
 * whether the caller is one of its own threads; size must be positive or Executors throws.
 */
package com.syronix.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the app's named thread pools. */
public final class ThreadPoolFactory {
    private ThreadPoolFactory() {
    }

    /** A pool of up to size threads named name-1, name-2 ... */
    public static SchedulerBase createPool(final String name, int size) {
        // One counter per pool, so thread names run name-1, name-2 and never repeat within it.
        final AtomicInteger count = new AtomicInteger();
        final ThreadLocal<Boolean> inPool = new ThreadLocal<Boolean>() {
            @Override
            protected Boolean initialValue() {
                return false;
            }
        };
        final ExecutorService pool = Executors.newFixedThreadPool(size, runnable -> new Thread(() -> {
            // Set in the new thread before its first task; threads outside this pool, even those
            // of other pools made here, read false from initialValue.
            inPool.set(true);
            runnable.run();
        }, name + "-" + count.incrementAndGet()));
        return new SchedulerBase() {
            @Override
            public void execute(Runnable command) {
                pool.execute(command);
            }

            @Override
            public boolean isRunningOnCurrentThread() {
                return inPool.get();
            }
        };
    }
}
