/*
 * Turns Bluetooth adapter state broadcasts into on/off callbacks for a set of registered
 * listeners. Callers register with addListener. Each STATE_ON or STATE_OFF broadcast is then
 * passed to every listener. release empties the set.
 */
package com.dradenor.device.ble.service.qy.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 蓝牙广播
 *
 */
public final class BleReceiver extends BroadcastReceiver {
    //监听列表
    private final Set<BleListener> listeners = new LinkedHashSet<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public final Set<BleListener> getListeners() {
        return this.listeners;
    }

    /**
     * Adding a listener that is already in the set does nothing; a null listener makes the Kotlin
     * null check throw before the set is touched.
     */
    public final void addListener(BleListener bleListener) {
        if (PatchProxy.proxy(new Object[]{bleListener}, this, changeQuickRedirect, false, 36427, new Class[]{BleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(bleListener, "listener");
        this.listeners.add(bleListener);
    }

    public final void removeListener(BleListener bleListener) {
        if (PatchProxy.proxy(new Object[]{bleListener}, this, changeQuickRedirect, false, 36428, new Class[]{BleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(bleListener, "listener");
        this.listeners.remove(bleListener);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 36429, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads BluetoothAdapter.EXTRA_STATE. A null intent gives null and a missing extra gives
        // Integer.MIN_VALUE; neither matches a branch below, so no listener is called.
        Integer valueOf = intent == null ? null : Integer.valueOf(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE));
        // 12 is BluetoothAdapter.STATE_ON and 10 below is STATE_OFF. The turning-on and
        // turning-off states in between are ignored.
        if (valueOf != null && valueOf.intValue() == 12) {
            LXBleLog.INSTANCE.getL().i("QYBleManager", "BleBroadcastReceiver state STATE_ON");
            // Listeners are called in the order they registered, because the set is a
            // LinkedHashSet. A listener must not add or remove listeners inside onStateChanged,
            // since the set is being iterated directly.
            for (BleListener listener : this.listeners) {
                listener.onStateChanged(true);
            }
        } else if (valueOf != null && valueOf.intValue() == 10) {
            LXBleLog.INSTANCE.getL().i("QYBleManager", "BleBroadcastReceiver state STATE_OFF");
            for (BleListener listener : this.listeners) {
                listener.onStateChanged(false);
            }
        }
    }


    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listeners.clear();
    }


}
