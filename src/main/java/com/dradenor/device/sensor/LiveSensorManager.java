/*
 * Keeps one shared manager that starts and stops an ISensorService at a chosen frequency and ties
 * it to an activity's lifecycle. start records the activity and frequency, starts the service and
 * registers a lifecycle observer. While isStarted is set, the observer stops the service on onStop
 * and restarts it on onResume. On onDestroy it unregisters itself and stops the service. The
 * service is created lazily as a LiveSensorService unless one was injected with setISensorService.
 * Most methods first defer to the patch proxy when it reports the call as handled.
 */
package com.dradenor.device.sensor;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.device.sensor.impl.LiveSensorService;
import com.dradenor.device.sensor.util.SensorLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveSensorManager {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "SensorManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager is built on the first getInstance call, not when the class loads.
     */
    private static final Lazy<LiveSensorManager> instance$delegate = LazyKt.lazy(LiveSensorManager$Companion$instance$2.INSTANCE);
    /**
     * Set by start and cleared by unRegisterObserver. The observer is attached to this activity's
     * lifecycle.
     */
    private FragmentActivity activity;
    private ISensorService iSensorService;
    /**
     * True from the end of start until stop. The observer reads it to decide whether lifecycle
     * events should stop or restart the service.
     */
    private boolean isStarted;
    /**
     * Value handed to the service's start. It stays 3 until start supplies another.
     */
    private int freInt = 3;
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 36614, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(lifecycleOwner);
            SensorLog.INSTANCE.getL().d("SensorManager", "onStop :" + LiveSensorManager.this.isStarted);
            // onStop stops the service but leaves isStarted set, so a later onResume restarts it.
            if (LiveSensorManager.this.isStarted) {
                LiveSensorManager.access$stopInner(LiveSensorManager.this);
            }
        }

        @Override
        public void onResume(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 36615, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onResume(lifecycleOwner);
            SensorLog.INSTANCE.getL().d("SensorManager", "onResume :" + LiveSensorManager.this.isStarted);
            if (LiveSensorManager.this.isStarted) {
                LiveSensorManager.access$startInner(LiveSensorManager.this);
            }
        }

        @Override
        public void onDestroy(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 36616, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            SensorLog.INSTANCE.getL().d("SensorManager", "onDestroy :" + LiveSensorManager.this.isStarted);
            // Unregistering also drops the activity reference, so the manager does not keep the
            // destroyed activity.
            LiveSensorManager.access$unRegisterObserver(LiveSensorManager.this);
            if (LiveSensorManager.this.isStarted) {
                LiveSensorManager.access$stopInner(LiveSensorManager.this);
            }
        }
    };

    /**
     * These static bridges let the anonymous observer reach the private startInner, stopInner and
     * unRegisterObserver.
     */
    public static final void access$startInner(LiveSensorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 36609, new Class[]{LiveSensorManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.startInner();
    }

    public static final void access$stopInner(LiveSensorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 36608, new Class[]{LiveSensorManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.stopInner();
    }

    public static final void access$unRegisterObserver(LiveSensorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 36610, new Class[]{LiveSensorManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.unRegisterObserver();
    }

    public final ISensorService getISensorService() {
        return this.iSensorService;
    }

    public final void setISensorService(ISensorService iSensorService) {
        this.iSensorService = iSensorService;
    }

    public final void start(int freInt, FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(freInt), activity}, this, changeQuickRedirect, false, 36599, new Class[]{Integer.TYPE, FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaches the observer from any previously started activity before the new one is stored,
        // so only one activity drives the service at a time.
        unRegisterObserver();
        this.isStarted = false;
        this.activity = activity;
        this.freInt = freInt;
        startInner();
        // addObserver replays lifecycle events up to the activity's current state. If the activity
        // is already resumed, onResume fires right here. Because isStarted is still false, that
        // replay does not start the service a second time; the flag is set only afterwards.
        registerObserver();
        this.isStarted = true;
    }

    private final void startInner() {
        ISensorService sensor;
        // getSensor creates the service when none exists, so the null check only matters if the
        // proxy path yields null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36600, new Class[0], Void.TYPE).isSupported || (sensor = getSensor()) == null) {
            return;
        }
        sensor.start(this.freInt);
    }

    private final void registerObserver() {
        Lifecycle lifecycle;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null && (lifecycle = fragmentActivity.getLifecycle()) != null) {
            lifecycle.addObserver(this.observer);
        }
    }

    private final void unRegisterObserver() {
        Lifecycle lifecycle;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36602, new Class[0], Void.TYPE).isSupported) {
            FragmentActivity fragmentActivity = this.activity;
            if (!(fragmentActivity == null || (lifecycle = fragmentActivity.getLifecycle()) == null)) {
                lifecycle.removeObserver(this.observer);
            }
            // The reference is cleared even when no activity was set.
            this.activity = null;
        }
    }

    private final ISensorService getSensor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36603, new Class[0], ISensorService.class);
        if (proxyResult.isSupported) {
            return (ISensorService) proxyResult.result;
        }
        // A service injected through setISensorService is kept. Otherwise one LiveSensorService is
        // created here and reused by every later call.
        if (this.iSensorService == null) {
            this.iSensorService = new LiveSensorService();
        }
        return this.iSensorService;
    }

    public final boolean isSupported() {
        ISensorService sensor;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36604, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A support check alone creates the service if it does not exist yet.
        return (sensor = getSensor()) != null && sensor.isSupport();
    }

    public final void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36605, new Class[0], Void.TYPE).isSupported) {
            // Clearing isStarted first means later onResume events leave the service stopped. The
            // observer stays registered until onDestroy or the next start.
            this.isStarted = false;
            stopInner();
        }
    }

    private final void stopInner() {
        ISensorService sensor;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36606, new Class[0], Void.TYPE).isSupported && (sensor = getSensor()) != null) {
            sensor.stop();
        }
    }

    public final void register(boolean isRegister, WebView webView) {
        ISensorService sensor;
        // The boolean is passed to the proxy as a byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isRegister ? (byte) 1 : (byte) 0), webView}, this, changeQuickRedirect, false, 36607, new Class[]{Boolean.TYPE, WebView.class}, Void.TYPE).isSupported) {
            if ((sensor = getSensor()) != null) {
                // Registration is forwarded whether or not start was called, creating the service
                // if needed.
                sensor.register(isRegister, webView);
            }
        }
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Returns the shared lazily built instance unless the patch proxy supplies one.
         */
        public final LiveSensorManager getInstance() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36611, new Class[0], LiveSensorManager.class);
            return proxyResult.isSupported ? (LiveSensorManager) proxyResult.result : (LiveSensorManager) LiveSensorManager.instance$delegate.getValue();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
