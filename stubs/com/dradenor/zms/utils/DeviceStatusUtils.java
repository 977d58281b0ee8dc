/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.utils.DeviceStatusUtils). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.utils;

import android.app.Activity;
import java.lang.ref.WeakReference;

/** The device state that the engine reads while it streams: the activity it runs for. */
public class DeviceStatusUtils {
    private final WeakReference<Activity> activity;

    public DeviceStatusUtils(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
