/*
 * Tracks the Bluetooth adapter's on/off state for one shared manager and forwards each change to a
 * single FlagListener. setListening stores the callback and the current activity. It registers one
 * lazily built BleReceiver on the application context with a filter for adapter STATE_CHANGED
 * broadcasts, then subscribes this manager as the receiver's listener, so onStateChanged relays
 * each change to the callback. When the activity is a FragmentActivity, a lifecycle observer ties
 * cleanup to its onDestroy, which runs destroy and release to drop the callback, observer,
 * activity and registration. Each method first asks PatchProxy, and when the returned result
 * reports isSupported, that result replaces the method body.
 */
package com.syronix.airclass.deviceconfig.ble;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.callback.FlagListener;
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse;
import com.syronix.airclass.deviceconfig.ble2.BleDeviceUtils;
import com.dradenor.device.ble.service.qy.rec.BleListener;
import com.dradenor.device.ble.service.qy.rec.BleReceiver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class BleSensorManager implements BleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Built on the first getInstance call by SensorManagerProvider; LazyKt.lazy without a mode
     * synchronizes initialization, so concurrent first calls still get one instance.
     */
    private static final Lazy<BleSensorManager> instanceHolder = LazyKt.lazy(SensorManagerProvider.INSTANCE);
    /**
     * The only callback onStateChanged notifies; each setListening call overwrites it and release
     * clears it, so state changes arriving after release reach no one.
     */
    private FlagListener stateCallback;
    /**
     * Activity whose lifecycle holds the observer; it is null when setListening got a
     * non-FragmentActivity, and again after release.
     */
    private FragmentActivity activity;
    /**
     * True between registerReceiver and the matching unregisterReceiver; unregister reads it so it
     * never unregisters a receiver that was not registered.
     */
    private boolean registered;
    /**
     * One receiver per manager, so unregisterReceiver is handed the very object that
     * registerReceiver was given, which Android requires to find the registration.
     */
    private final Lazy receiverLazy = LazyKt.lazy(BleReceiverProvider.INSTANCE);
    private final Lazy filterLazy = LazyKt.lazy(IntentFilterProvider.INSTANCE);
    /**
     * Added to the stored activity's lifecycle; onStop and onResume only log, while onDestroy also
     * tears the manager down, so an activity that goes away without setListening(false) does not
     * leave the registration or callback behind.
     */
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 17423,
                    new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(lifecycleOwner);
            HardwareLogHolder.INSTANCE.getLogger().d("SensorManager", "onStop ");
        }

        @Override
        public void onResume(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 17424,
                    new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onResume(lifecycleOwner);
            HardwareLogHolder.INSTANCE.getLogger().d("SensorManager", "onResume ");
        }

        @Override
        public void onDestroy(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 17425,
                    new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            HardwareLogHolder.INSTANCE.getLogger().d("SensorManager", "onDestroy ");
            // destroy removes this same observer from the lifecycle while the callback is still
            // running, and also clears activity and the broadcast registration.
            BleSensorManager.this.destroy();
        }
    };

    public final void prepare() {
    }

    private BleSensorManager() {
    }

    /**
     * Public route used by SensorManagerProvider.create to build the single instance; the marker
     * argument is ignored and only the private constructor runs.
     */
    public BleSensorManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * The shared manager, for callers that read it from the class.
     */
    public static final BleSensorManager getInstance() {
        return Companion.getInstance();
    }

    private final BleReceiver getReceiver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17405,
                new Class[0], BleReceiver.class);
        // Without a proxy result, the lazily created receiver is used.
        if (!proxy.isSupported) {
            return (BleReceiver) this.receiverLazy.getValue();
        }
        return (BleReceiver) proxy.result;
    }

    /**
     * Same filter object for every registration, built once by IntentFilterProvider.
     */
    private final IntentFilter getFilter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17406, new Class[0], IntentFilter.class);
        if (!proxy.isSupported) {
            return (IntentFilter) this.filterLazy.getValue();
        }
        return (IntentFilter) proxy.result;
    }

    /**
     * Builds the JSON status through FlutterResponse: code 0 when HardPermissionHelper reports the
     * BLE permission granted, otherwise 1101; it checks permission only, not whether the adapter
     * is on.
     */
    public final String getStateMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17407, new Class[0], String.class);
        if (!proxy.isSupported) {
            boolean bleGranted = HardPermissionHelper.INSTANCE.isGranted();
            return FlutterResponse.Companion.statusToJson(
                    bleGranted ? 0 : 1101);
        }
        return (String) proxy.result;
    }

    /**
     * Passes straight to HardPermissionHelper; the callback's onResult gets true only for result
     * code 1102, as ResultCallbackAdapter decides.
     */
    public final void requestPermission(FragmentActivity fragmentActivity, HardPermissionHelper.PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragmentActivity, callback}, this,
                changeQuickRedirect, false, 17408, new Class[]{FragmentActivity.class,
                        HardPermissionHelper.PermissionCallback.class}, Void.TYPE);
        if (!proxy.isSupported) {
            HardPermissionHelper.INSTANCE.requestPermission(fragmentActivity, callback);
        }
    }

    /**
     * Missing BLE support returns 1001 whatever the mode; only then is adapter state read through
     * the application context. For example mode 1 with Bluetooth off starts the request and
     * returns 0, mode 0 with it off returns 1002, and any mode with it on returns 0.
     */
    public final int enableBluetooth(Activity act, int mode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{act, Integer.valueOf(mode)},
                this, changeQuickRedirect, false, 17409,
                new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (!proxy.isSupported) {
            if (!BleSupportChecker.instance.isBleSupported()) {
                return 1001;
            }
            boolean isBluetoothEnabled =
                    BleDeviceUtils.isBluetoothEnabled(
                            AppVersion.getApplication());
            // mode 1 asks the user to switch Bluetooth on, other modes only report its state
            if (mode == 1) {
                if (!isBluetoothEnabled) {
                    // The request activity starts asynchronously, so 0 comes back before the user
                    // answers; the outcome goes to act's onActivityResult under request code
                    // 66601.
                    act.startActivityForResult(new Intent("android.bluetooth.adapter.action" +
                            ".REQUEST_ENABLE"), 66601);
                }
            } else if (!isBluetoothEnabled) {
                return 1002;
            }
            return 0;
        }
        return (Integer) proxy.result;
    }

    /**
     * listen true registers for adapter state broadcasts, and false unregisters. A topAct that is not
     * a FragmentActivity is stored as null, so no lifecycle hook is added and destroy() has to be
     * called by hand.
     */
    public final void setListening(Activity topAct, boolean listen, FlagListener onOpenCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{topAct,
                new Byte(listen ? (byte) 1 : (byte) 0), onOpenCallback}, this, changeQuickRedirect, false,
                17410, new Class[]{Activity.class, Boolean.TYPE ,
                        FlagListener.class}, Void.TYPE);
        if (!proxy.isSupported) {
            this.stateCallback = onOpenCallback;
            // When a different activity takes over, the observer leaves the old one first, so the
            // old activity's onDestroy can no longer tear down listening set up for the new one.
            if (this.activity != null && this.activity != topAct) {
                this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
            }
            this.activity = topAct instanceof FragmentActivity ? (FragmentActivity) topAct :
                    null;
            addLifecycleObserver();
            if (listen) {
                // Registering on the application context rather than topAct keeps the receiver
                // apart from any one activity's context; registered is set right after so
                // unregister knows there is something to undo.
                AppContextHolder.getContext().registerReceiver(getReceiver(), getFilter());
                registered = true;
                getReceiver().addListener(this);
            } else {
                // listen false drops the registration but keeps the new callback, activity and
                // observer; only destroy clears those.
                unregister();
            }
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * currently registered, so it is only called while a registration is held.
     */
    private final void unregister() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17411, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            if (registered) {
                AppContextHolder.getContext().unregisterReceiver(getReceiver());
                registered = false;
            }
            // Listener removal runs even when registered is false, so this manager is detached
            // from the receiver either way.
            getReceiver().removeListener(this);
        }

    }

    /**
     * Nothing is added when activity is null, which leaves cleanup to an explicit destroy call.
     */
    private final void addLifecycleObserver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17412, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.addObserver(this.lifecycleObserver);
                }
            }

        }

    }

    /**
     * The callback is cleared first so no late state change reaches it, then the listener and
     * observer are detached, activity is dropped, and unregister releases the broadcast
     * registration; a second call skips unregisterReceiver because registered is already false.
     */
    private final void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17413, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            this.stateCallback = null;
            getReceiver().removeListener(this);
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(this.lifecycleObserver);
                }
            }
            this.activity = null;
            unregister();
        }
    }

    /**
     * Public teardown, called directly by callers and by the lifecycle observer's onDestroy; it
     * only delegates to release.
     */
    public final void destroy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17414, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            release();
        }

    }

    /**
     * Reached through BleListener from the receiver this manager subscribed to; isOpen goes
     * unchanged to the current callback, and nothing happens when no callback is set.
     */
    @Override
    public void onStateChanged(boolean isOpen) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 17415, new Class[]{Boolean.TYPE},
                Void.TYPE);
        if (!proxy.isSupported) {
            FlagListener flagListener = this.stateCallback;
            if (flagListener != null) {
                flagListener.onFlag(isOpen);
            }
        }
    }

    /**
     * Initializer for receiverLazy; invoke goes through create, which builds a fresh BleReceiver,
     * and the Lazy keeps that first result for later calls.
     */
    public static final class BleReceiverProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BleReceiverProvider INSTANCE = new BleReceiverProvider();

        BleReceiverProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17422, new Class[0], Object.class);
            if (!proxy.isSupported) {
                return create();
            }
            return proxy.result;
        }

        public final BleReceiver create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17421, new Class[0], BleReceiver.class);
            if (!proxy.isSupported) {
                return new BleReceiver();
            }
            return (BleReceiver) proxy.result;
        }
    }

    /**
     * Initializer for filterLazy; create matches android.bluetooth.adapter.action.STATE_CHANGED
     * alone, so this registration delivers no other broadcast actions.
     */
    public static final class IntentFilterProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final IntentFilterProvider INSTANCE = new IntentFilterProvider();

        IntentFilterProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17420, new Class[0], Object.class);
            if (!proxy.isSupported) {
                return create();
            }
            return proxy.result;
        }

        public final IntentFilter create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17419, new Class[0], IntentFilter.class);
            if (!proxy.isSupported) {
                return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            }
            return (IntentFilter) proxy.result;
        }
    }

    /**
     * Static access point behind the outer getInstance; its getInstance reads instanceHolder,
     * building the manager on first use.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final BleSensorManager getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17416, new Class[0], BleSensorManager.class);
            if (!proxy.isSupported) {
                return (BleSensorManager) instanceHolder.getValue();
            }
            return (BleSensorManager) proxy.result;
        }
    }

    /**
     * Initializer given to instanceHolder; invoke delegates to create, which calls the marker
     * constructor because the no-argument one is private.
     */
    public static final class SensorManagerProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SensorManagerProvider INSTANCE = new SensorManagerProvider();

        SensorManagerProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17418, new Class[0], Object.class);
            if (!proxy.isSupported) {
                return create();
            }
            return proxy.result;
        }

        public final BleSensorManager create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17417, new Class[0], BleSensorManager.class);
            if (!proxy.isSupported) {
                return (BleSensorManager) new BleSensorManager((DefaultConstructorMarker) null);
            }
            return (BleSensorManager) proxy.result;
        }
    }

}
