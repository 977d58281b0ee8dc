package com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem;

/** Runs the steps of a DependentTask one after another on its executor. */
public class LogicTaskExecutor {
    private final BasicTaskExecutor executor;

    public LogicTaskExecutor(BasicTaskExecutor executor) {
        this.executor = executor;
    }

    public void execute(DependentTask task) {
        executor.execute(() -> {
            for (IDependItem item : task.items) {
                item.apply();
            }
        });
    }
}
