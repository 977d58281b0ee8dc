/*
 * Three seconds after scheduling, this task looks up IUBAService through ServiceFactory and starts
 * its upload, logging verbose DispatcherLog lines before and after the work.
 */
package com.baidu.homework.launch.task2;

import android.util.Log;

import com.baidu.homework.uba.api.IUBAService;
import com.homework.launchmanager.task.DelayedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

public class UbaUploadStartDelayTask extends DelayedTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UbaUploadStartDelayTask() {
        super(3000, "UBAUploadStartDelayTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "UBAUploadStartDelayTask run start");
        IUBAService iUBAService = ServiceFactory.getService(IUBAService.class);
        // A null lookup result skips the upload without any error, and the end log line is still
        // written.
        if (iUBAService != null) {
            iUBAService.startUpload();
        }
        Log.v("DispatcherLog", "UBAUploadStartDelayTask run end");
    }
}
