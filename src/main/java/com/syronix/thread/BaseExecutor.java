package com.syronix.thread;

import java.util.concurrent.Executor;

/** An executor that can tell whether the calling code runs on one of its own threads. */
public interface BaseExecutor extends Executor {
    boolean isInThread();
}
