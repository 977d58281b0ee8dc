package com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem;

import java.util.ArrayList;
import java.util.List;

/** Steps that each depend on the one before: they run in the order they were added. */
public class DependentTask {
    final List<IDependItem> items = new ArrayList<>();

    public DependentTask then(IDependItem item) {
        items.add(item);
        return this;
    }
}
