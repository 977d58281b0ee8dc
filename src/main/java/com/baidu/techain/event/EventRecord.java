/*
 * Constructs an event tracker from its builder, then sets EventExecutor's thread count from the
 * inherited threadCount.
 */
package com.baidu.techain.event;

import com.baidu.techain.executor.EventExecutor;
import com.baidu.techain.tracker.EventTracker;

public class EventRecord extends EventTracker {
    public EventRecord(EventTracker.Builder builder) {
        super(builder);
        // Runs after super, so the inherited threadCount is already initialized.
        EventExecutor.setThreadCount(threadCount);
    }
}
