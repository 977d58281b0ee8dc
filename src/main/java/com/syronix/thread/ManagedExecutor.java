/*
 * An interface that adds no members of its own to SchedulerBase.
 */
package com.syronix.thread;

public interface ManagedExecutor extends SchedulerBase {
}
