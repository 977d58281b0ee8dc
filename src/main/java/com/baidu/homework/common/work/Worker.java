package com.baidu.homework.common.work;

import com.baidu.homework.common.task.Task;

/** A unit of background work, run by WorkRunner or queued in an IdleTaskQueue. */
public abstract class Worker extends Task {
}
