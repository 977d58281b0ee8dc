/*
 * Adds submit, which returns a Future for the runnable, to BaseExecutor.
 */
package com.syronix.thread;

import java.util.concurrent.Future;

public interface SubmittingExecutor extends BaseExecutor {
    Future<?> submit(Runnable runnable);
}
