/*
 * After the five-second task delay, this task posts a job to the main thread that waits another
 * ten seconds, then calls Patrons.init with two null arguments and logs the int it returns. The
 * constructor logs when the task object is created, not when it runs.
 */
package com.baidu.homework.launch.task2;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.patronus.Patrons;
import com.homework.launchmanager.task.DelayedTask;
import com.syronix.common.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptPerformanceTask extends DelayedTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger logger = new Logger("OptPerformanceTask",true);

    public OptPerformanceTask() {
        super(5000, "OptPerformanceTask");
        logger.i("DispatcherLog", "OptPerformanceTask start init ");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Handler is bound to the main looper whatever thread run is called on, so
        // Patrons.init executes on the main thread 10000 ms after this post.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // The anonymous Runnable has its own patch hook, separate from the outer class's
            // field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int init = Patrons.init(null, null);
                OptPerformanceTask.logger.i("DispatcherLog", "OptPerformanceTask  Patrons init result " + init);
            }
        }, 10000L);
    }
}
