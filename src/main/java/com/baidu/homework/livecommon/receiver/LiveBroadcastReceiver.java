/*
 * Base class for the receivers in this package. It keeps its activity only through a weak
 * reference and, on each broadcast, forwards to handleActivityEvent while that activity still
 * exists and is not finishing. Subclasses supply the handling.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class LiveBroadcastReceiver<T extends LiveBaseActivity> extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The reference is weak, so a registered receiver does not keep a destroyed activity
     * reachable, and get may then return null.
     */
    WeakReference<T> activityRef;

    public abstract void handleActivityEvent(T t, Intent intent);

    public LiveBroadcastReceiver(T t) {
        this.activityRef = new WeakReference<>(t);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 13958, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        T t = this.activityRef.get();
        if (t != null && !t.isFinishing()) {
            handleActivityEvent(t, intent);
        }
    }
}
