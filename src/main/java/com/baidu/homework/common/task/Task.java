/*
 * Base for units of work run by TaskExecutor: run() forwards to the subclass's work(), so a Task
 * can be given to an Executor or a Handler as a plain Runnable.
 */
package com.baidu.homework.common.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Task implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mPriority = 10;

    public abstract void work();

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        work();
    }

    @Deprecated
    public void setPriority(int priority) {
        this.mPriority = priority;
    }
}
