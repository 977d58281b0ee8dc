/*
 * Asks the ActivityManager for the running services, with no limit on their count, and matches
 * each by the fully qualified class name of the given service. A null context, service, manager or
 * list gives false.
 */
package com.dradenor.communication.core;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

/**
 * Whether a service of this app runs now.
 */
public final class ServiceUtil {
    private ServiceUtil() {
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> service) {
        if (context == null || service == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getRunningServices is deprecated, and from API 26 it lists only the caller's own
        // services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
