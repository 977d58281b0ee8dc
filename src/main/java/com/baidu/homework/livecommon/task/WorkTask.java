/*
 * Runnable base whose run first sets the executing thread's priority from mPriority, which
 * defaults to Process.THREAD_PRIORITY_DEFAULT, and then calls work.
 */
package com.baidu.homework.livecommon.task;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 后台执行一些操作
 */
public abstract class WorkTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mPriority = Process.THREAD_PRIORITY_DEFAULT;

    public abstract void work();

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies to whichever thread runs this, including the main thread when it is posted
        // through a Handler; setPriority must be called before run to take effect.
        Process.setThreadPriority(mPriority);
        work();
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

}
