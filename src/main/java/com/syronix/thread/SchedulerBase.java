package com.syronix.thread;

import java.util.concurrent.Executor;

/** An executor that can tell whether one of its tasks is running on the calling thread. */
public interface SchedulerBase extends Executor {
    boolean isRunningOnCurrentThread();
}
