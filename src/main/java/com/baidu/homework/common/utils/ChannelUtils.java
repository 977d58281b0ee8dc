/*
 * Gives the app's distribution channel, taken from AppContextHolder, and the name of the current
 * process. On newer systems the process name comes directly from the system. On older ones it is
 * looked up by process id in the running-process list.
 */
package com.baidu.homework.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.baidu.homework.base.AppContextHolder;

import java.util.List;

/** The channel the app was shipped through, and the name of the process the code runs in. */
public class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return AppContextHolder.getChannel();
    }

    public static String getCurrentProcessName(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This static call exists from API 28 on and needs no Application.
            return Application.getProcessName();
        }
        if (application != null) {
            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                // The list is matched against this process's own id to find its entry.
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
            // If there is no matching entry or no list, the package name is returned, which is
            // also the default name of the app's main process.
            return application.getPackageName();
        }
        return "";
    }
}
