package com.syronix.airclass.live.process;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;

/**
 * Whether the live room's entry runs in the live process: so when the app's manifest puts the
 * live-process download page in that process.
 */
public class MultiProcessConfig {

    public static boolean isMultiProcessEnabled() {
        Application app = AppContextHolder.getApplication();
        if (app == null) {
            return false;
        }
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, DownLoadProcessActivity.class), 0);
            return info.processName != null && info.processName.endsWith(YKPocess.LIVE_PROCESS_SUFFIX);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
