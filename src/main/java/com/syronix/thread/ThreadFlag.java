/*
 * Exposes one flag; FlaggedRunnable returns true when wrapped by execute and false when wrapped by
 * submit.
 */
package com.syronix.thread;

public interface ThreadFlag {
    boolean isFromExecutor();
}
