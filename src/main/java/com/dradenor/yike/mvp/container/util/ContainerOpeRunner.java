package com.dradenor.yike.mvp.container.util;

import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Runs the operations on a page's containers; IContainerPresenter.adjustH5Page is handed one. */
public class ContainerOpeRunner {
    private final List<OpeInfo> pending = new ArrayList<>();

    /** Drops the operations that have not run yet. */
    public synchronized void reset() {
        pending.clear();
    }

    /** Runs the operations in their priority order, after any still pending. */
    public void run(List<OpeInfo> opes) {
        synchronized (this) {
            List<OpeInfo> sorted = new ArrayList<>(opes);
            sorted.sort(Comparator.comparing(ope -> ope.priority));
            pending.addAll(sorted);
        }
        while (true) {
            OpeInfo next;
            synchronized (this) {
                if (pending.isEmpty()) {
                    return;
                }
                next = pending.remove(0);
            }
            ContainerUtil.L.d("ContainerOpeRunner", "run " + next);
            next.run();
        }
    }
}
