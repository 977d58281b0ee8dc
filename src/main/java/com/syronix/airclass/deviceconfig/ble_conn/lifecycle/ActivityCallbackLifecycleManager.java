/*
 * Ties BLE callback registrations to the lifetime of an Activity, so they are torn down when the
 * Activity is destroyed. registerDeviceType records each device type that an Activity uses, keyed
 * by the Activity's identity hash code, and attaches one DefaultLifecycleObserver per Activity.
 * That observer's onDestroy calls cleanupActivityByKey. Cleanup removes the key from all three
 * static maps and detaches the observer. It then clears the Activity's WebView mappings and
 * callbacks in IpcTransfer and MultiDeviceConnectionManager, and each recorded type's callbacks
 * and state listener. The three maps share one key and are filled and emptied together.
 */
package com.syronix.airclass.deviceconfig.ble_conn.lifecycle;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.deviceconfig.ble_conn.ipc.IpcTransfer;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state lives in static maps, so every caller shares the same registrations.
 */
public final class ActivityCallbackLifecycleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ActivityCallbackLifecycleManager INSTANCE = new ActivityCallbackLifecycleManager();

    /** Track device types registered by each Activity */
    private static final ConcurrentHashMap<Integer, Set<DeviceType>> deviceTypesByActivity = new ConcurrentHashMap<>();

    /** Track lifecycle observers for each Activity */
    private static final ConcurrentHashMap<Integer, DefaultLifecycleObserver> observersByActivity = new ConcurrentHashMap<>();

    /** Track activities by key */
    private static final ConcurrentHashMap<Integer, FragmentActivity> activitiesByKey = new ConcurrentHashMap<>();

    private ActivityCallbackLifecycleManager() {}

    /**
     * Register Activity lifecycle listener to manage callbacks by device type.
     */
    public final void registerDeviceType(Activity activity, DeviceType deviceType) {
        // When a Robust patch is installed for this method, it replaces the body below.
        if (PatchProxy.proxy(new Object[]{activity, deviceType}, this, changeQuickRedirect, false, 17890, new Class[]{Activity.class, DeviceType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Activity, or one that is not a FragmentActivity, is only logged and ignored,
        // because the observer needs the androidx Lifecycle of a FragmentActivity.
        if (activity == null) {
            BleLogHolder.INSTANCE.getLogger().w("ActivityCallbackLifecycleManager", "Activity 为 null，无法注册生命周期监听");
            return;
        }

        if (!(activity instanceof FragmentActivity)) {
            BleLogHolder.INSTANCE.getLogger().w("ActivityCallbackLifecycleManager", "Activity 不是 FragmentActivity，无法注册生命周期监听");
            return;
        }

        // The identity hash code keys all three maps, so the key does not depend on any equals or
        // hashCode override of the Activity.
        int activityKey = System.identityHashCode(activity);

        // Track device type registered by this activity
        Set<DeviceType> types = deviceTypesByActivity.get((Integer) activityKey);
        // If two threads both find no set, putIfAbsent keeps whichever set was stored first, and
        // both threads add to that set.
        if (types == null) {
            LinkedHashSet<DeviceType> newSet = new LinkedHashSet<>();
            Set<DeviceType> prev = deviceTypesByActivity.putIfAbsent((Integer) activityKey, newSet);
            types = prev != null ? prev : newSet;
        }
        // Adding a type that is already recorded changes nothing, so that type is cleaned up once
        // per Activity.
        types.add(deviceType);

        // Register lifecycle observer for this activity
        if (!observersByActivity.containsKey((Integer) activityKey)) {
            // The observer captures only this int key and finds the Activity again through
            // activitiesByKey when cleanup runs.
            int identityHashCode = activityKey;
            DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 17895, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DefaultLifecycleObserver.super.onDestroy(owner);
                    // Clean up when activity is destroyed
                    ActivityCallbackLifecycleManager.cleanupActivityByKey(INSTANCE, identityHashCode);
                }
            };
            
            // The entries are stored before addObserver, so they already exist by the time the
            // observer can fire.
            observersByActivity.put((Integer) activityKey, observer);
            activitiesByKey.put((Integer) activityKey, (FragmentActivity) activity);

            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            fragmentActivity.getLifecycle().addObserver((LifecycleObserver) observer);

            BleLogHolder.INSTANCE.getLogger().d("ActivityCallbackLifecycleManager",
                    "注册 Activity 生命周期监听: activityKey=" + activityKey + ", deviceType=" + deviceType);
        } else {
            BleLogHolder.INSTANCE.getLogger().d("ActivityCallbackLifecycleManager",
                    "Activity 已注册，添加设备类型关联: activityKey=" + activityKey + ", deviceType=" + deviceType);
        }
    }

    /**
     * Clean up all callbacks associated with a specific Activity.
     */
    private final void cleanupActivity(int activityKey) {
        if (PatchProxy.proxy(new Object[]{activityKey}, this, changeQuickRedirect, false, 17892, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        // Entries are removed first, so a second cleanup for the same key gets nulls. The observer
        // step is then skipped, the IpcTransfer and MultiDeviceConnectionManager calls receive a
        // null activity, and the per-type loop does not run.
        Set<DeviceType> types = deviceTypesByActivity.remove(activityKey);
        DefaultLifecycleObserver observer = observersByActivity.remove(activityKey);
        FragmentActivity activity = activitiesByKey.remove(activityKey);

        if (activity != null) {
            try {
                // getLifecycle can throw if the Activity is already torn down, so the exception is
                // caught and logged at debug level.
                Lifecycle lifecycle = activity.getLifecycle();
                if (lifecycle != null) {
                    // If no observer was recorded for this key, the method returns here and none
                    // of the cleanup steps below run.
                    if (observer == null) {
                        return;
                    }
                    lifecycle.removeObserver((LifecycleObserver) observer);
                }
            } catch (Exception e) {
                BleLogHolder.INSTANCE.getLogger().d("ActivityCallbackLifecycleManager",
                        "移除 observer 时 Activity 可能已销毁: " + e.getMessage());
            }
        }

        // 清理 RIpcTransfer 中与 Activity 关联的 WebView 映射
        try {
            // Each cleanup step has its own try/catch, so an exception in one step still lets the
            // later steps run.
            IpcTransfer.Companion.getInstance().removeWebViewsForActivity(activity);
        } catch (Exception e) {
            BleLogHolder.INSTANCE.getLogger().e("ActivityCallbackLifecycleManager",
                    "清理 RIpcTransfer WebView 时发生异常: " + e.getMessage());
        }
        // 清理 RIpcTransfer 中 Activity 注册的回调
        try {
            IpcTransfer.Companion.getInstance().clearCallbacksForActivity(activity);
        } catch (Exception e) {
            BleLogHolder.INSTANCE.getLogger().e("ActivityCallbackLifecycleManager",
                    "清理 RIpcTransfer 回调 时发生异常: " + e.getMessage());
        }
        // 清理 MultiDeviceConnectionManager 中与 Activity 关联的 WebView 映射
        try {
            MultiDeviceConnectionManager.Companion.getInstance().onActivityDestroyed(activity);
        } catch (Exception e) {
            BleLogHolder.INSTANCE.getLogger().e("ActivityCallbackLifecycleManager",
                    "清理 MultiDeviceConnectionManager WebView 时发生异常: " + e.getMessage());
        }

        // For each recorded type, callbacks are cleared, then the state listener is unregistered,
        // then state listening is disabled. An exception for one type is logged and the loop moves
        // on to the next type.
        if (types != null && !types.isEmpty()) {
            BleLogHolder.INSTANCE.getLogger().d("ActivityCallbackLifecycleManager",
                    "Activity 销毁，清理回调: activityKey=" + activityKey + ", deviceTypes=" + types);
            for (DeviceType dt : types) {
                try {
                    MultiDeviceConnectionManager.Companion.getInstance().clearDeviceCallbacks(dt);
                    MultiDeviceConnectionManager.Companion.getInstance().unregisterStateListener(dt);
                    MultiDeviceConnectionManager.Companion.getInstance().setStateListenerEnabled(dt, false);
                } catch (Exception e) {
                    BleLogHolder.INSTANCE.getLogger().e("ActivityCallbackLifecycleManager",
                            "清理回调时发生异常: " + e.getMessage());
                }
            }
        }

        BleLogHolder.INSTANCE.getLogger().d("ActivityCallbackLifecycleManager",
                "Activity 生命周期监听已移除: activityKey=" + activityKey);
    }

    /**
     * Runs the cleanup for the given activity key; called by the lifecycle observer.
     */
    public static final void cleanupActivityByKey(ActivityCallbackLifecycleManager manager, int activityKey) {
        // Static entry point used by the observer; the proxy call passes null as the receiver
        // because this method is static.
        if (PatchProxy.proxy(new Object[]{manager, Integer.valueOf(activityKey)}, null, changeQuickRedirect, true, 17894, new Class[]{ActivityCallbackLifecycleManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the private cleanupActivity on the given manager, which the observer passes
        // as INSTANCE.
        manager.cleanupActivity(activityKey);
    }
}
