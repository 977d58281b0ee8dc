/*
 * Holds the Application and the name of its process, both read once by init; isMainProcess
 * compares that name with the package name. Until init runs, both fields are null and
 * isMainProcess is false, which makes LaunchManager pick the live process's tasks.
 */
package com.homework.launchmanager.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The application context and process that the launch runs in, set by LaunchManager.init.
 */
public class LaunchConfig {

    public static final LaunchConfig instance = new LaunchConfig();

    private Application context;
    private String processName;

    private LaunchConfig() {
    }

    public void init(Application application) {
        this.context = application;
        this.processName = readProcessName(application);
    }

    public Context getContext() {
        return context;
    }

    public String getProcessName() {
        return processName;
    }

    /** The main process carries the package name; the others add ":name". */
    public boolean isMainProcess() {
        return context != null && context.getPackageName().equals(processName);
    }

    private static String readProcessName(Application application) {
        // From Android 9 on, the name comes straight from Application.getProcessName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // Before Android 9, the process is found by its pid among the running app processes.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // With no match the package name is used, so such a process counts as the main one.
        return application.getPackageName();
    }
}
