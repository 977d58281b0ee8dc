/*
 * Five seconds after scheduling, this task starts the JS component: it triggers HttpFetch's fetch
 * and then initializes the EvaluateInstance SDK, both through their companion singletons, unless a
 * Robust patch replaces run or initJsEngine.
 */
package com.baidu.homework.launch.task2;

import com.homework.launchmanager.task.DelayedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yk.js.download.HttpFetch;
import com.dradenor.yk.js.evaluate.EvaluateInstance;

public final class JsDownloadTask extends DelayedTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsDownloadTask() {
        super(5000, "JSDownloadTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initJsEngine();
    }

    private final void initJsEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fetch is requested before the evaluator SDK is initialized, and this method does not
        // check a result from either call.
        HttpFetch.Companion.getInstance().fetch();
        EvaluateInstance.Companion.getInstance().initSDK();
    }
}
