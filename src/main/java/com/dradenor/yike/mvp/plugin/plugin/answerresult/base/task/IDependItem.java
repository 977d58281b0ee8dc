package com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task;

/** One step of a DependentTask; it runs once the steps before it have run. */
public interface IDependItem {
    void apply();
}
