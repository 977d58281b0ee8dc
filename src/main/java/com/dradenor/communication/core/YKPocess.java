package com.dradenor.communication.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.communication.core.client.LiveProcessService;

import java.io.FileInputStream;
import java.util.List;

/**
 * The app runs its class rooms in a process of their own, named after the package with the
 * ":live" suffix. This tells the processes apart.
 */
public class YKPocess {
    public static final String LIVE_PROCESS_SUFFIX = ":live";

    private static String currentProcessName;

    /** The name of the process that this code runs in. */
    public static String getCurrentProcessName() {
        if (currentProcessName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentProcessName = Application.getProcessName();
            } else {
                currentProcessName = readCmdline();
            }
        }
        return currentProcessName;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether this code runs in the class-room process. */
    public static boolean isLiveProcess() {
        String name = getCurrentProcessName();
        return name != null && name.endsWith(LIVE_PROCESS_SUFFIX);
    }

    /** The name of the class-room process. */
    public static String getProcessName() {
        String name = getCurrentProcessName();
        if (name == null) {
            return LIVE_PROCESS_SUFFIX;
        }
        int colon = name.indexOf(':');
        return (colon < 0 ? name : name.substring(0, colon)) + LIVE_PROCESS_SUFFIX;
    }

    /** Whether a process of the given name runs now. */
    public static boolean isProessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || processName == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (processName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the service that keeps the class-room process alive. */
    public static void startLiveProcess() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            context.startService(new Intent(context, LiveProcessService.class));
        }
    }
}
