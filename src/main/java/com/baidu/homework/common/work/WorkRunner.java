package com.baidu.homework.common.work;

import com.baidu.homework.common.task.TaskExecutor;

/** Runs a Worker on the shared background pool. */
public class WorkRunner {
    private WorkRunner() {
    }

    public static void run(Worker worker) {
        TaskExecutor.execute(worker);
    }
}
